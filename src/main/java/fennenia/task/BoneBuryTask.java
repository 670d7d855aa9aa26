/*
 * Buries the first inventory item that offers a Bury action, but only while no attackable Fennenia
 * is found, and stamps the tick on the shared game context.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 270, blocking = true)
public class BoneBuryTask extends FenneniaBaseTask
{
	private static final String BURY = "Bury";

	@Inject
	protected BoneBuryTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	@Override
	public boolean execute() {
		if (GameContext.findFennenia(true) != null) {
			return false;
		}
		Item bones = Inventory.getFirst(item -> item.hasAction(BURY));
		if (bones == null) {
			return false;
		}
		bones.interact(BURY);
		// This makes GameContext.isBusy report true for the rest of this tick.
		gameContext.setLastActionTick(client.getTickCount());
		return true;
	}
}
