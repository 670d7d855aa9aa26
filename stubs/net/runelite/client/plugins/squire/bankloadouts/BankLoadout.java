// Stand-in for the Squire client's BankLoadout: the items a trip takes and the gear worn.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.ArrayList;
import java.util.List;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public class BankLoadout
{
	public List<Integer> inventory = new ArrayList<>();
	public List<Integer> equipment = new ArrayList<>();

	/** true while an item of the loadout is neither carried nor worn */
	public boolean needsToBank()
	{
		return !inventory.stream().allMatch(id -> Inventory.contains(id))
			|| !equipment.stream().allMatch(id -> Inventory.contains(id) || Equipment.contains(id));
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return new EquipmentSetup(equipment.stream().mapToInt(Integer::intValue).toArray());
	}
}
