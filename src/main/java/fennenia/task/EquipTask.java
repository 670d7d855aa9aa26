/*
 * Swaps to the selected loadout's equipment when the inventory contains its ids and Fennenia is
 * not awake; otherwise it returns false without acting.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping gear", priority = 107, blocking = true)
public class EquipTask extends Task
{
	private final GameContext gameContext;

	@Inject
	public EquipTask(GameContext gameContext)
	{
		this.gameContext = gameContext;
	}

	@Override
	public boolean run() {
		int[] gear = gameContext.getMainGear().getIds();
		if (GameContext.findFennenia(true) != null || !Inventory.contains(gear)) {
			return false;
		}
		Gear.swapTo(gear);
		return true;
	}
}
