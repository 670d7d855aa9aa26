// Stand-in for RuneLite's NpcLootReceived event.
package net.runelite.client.events;

import java.util.Collection;

import net.runelite.client.game.ItemStack;

public class NpcLootReceived
{
	/**
	 * Holds only the items; RuneLite's NpcLootReceived also carries the NPC that dropped them.
	 */
	private final Collection<ItemStack> items;

	public NpcLootReceived(Collection<ItemStack> items)
	{
		this.items = items;
	}

	public Collection<ItemStack> getItems()
	{
		return items;
	}
}
