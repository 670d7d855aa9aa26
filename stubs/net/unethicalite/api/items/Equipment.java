// Stand-in for unethicalite's Equipment: the items worn, by slot.
package net.unethicalite.api.items;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().equipment.get(slot);
	}

	public static boolean contains(int id)
	{
		return Static.getClient().equipment.values().stream().anyMatch(item -> item.getId() == id);
	}
}
