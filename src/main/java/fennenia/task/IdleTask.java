/*
 * When the local player is idle, sleeps 250 ms and reports that it ran; otherwise it returns false
 * at once.
 */
package fennenia.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Idle", priority = 0)
public class IdleTask extends Task
{
	private static final int WAIT_MILLIS = 250;

	@Override
	public boolean run() {
		if (!Players.getLocal().isIdle()) {
			return false;
		}
		sleep(WAIT_MILLIS);
		return true;
	}
}
