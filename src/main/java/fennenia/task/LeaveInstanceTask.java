/*
 * Runs FleeTask's escape once the fleeing flag is set and no attackable Fennenia is found; the
 * tests show it uses the house when one can be entered and the sea boots otherwise.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;

@TaskDesc(name = "Leaving instance", priority = 260, blocking = true)
public class LeaveInstanceTask extends FenneniaBaseTask
{
	@Inject
	protected LeaveInstanceTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	@Override
	public boolean execute() {
		if (!FleeTask.isFleeing() || GameContext.findFennenia(true) != null) {
			return false;
		}
		FleeTask.escapeViaHouse();
		return true;
	}
}
