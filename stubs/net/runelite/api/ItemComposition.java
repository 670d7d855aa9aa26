// Stand-in for RuneLite's ItemComposition: the inventory actions of an item kind.
package net.runelite.api;

import java.util.List;

public class ItemComposition
{
	private final String[] inventoryActions;

	public ItemComposition(List<String> actions)
	{
		// Items without actions give null here, while RuneLite's array is never null.
		this.inventoryActions = actions == null ? null : actions.toArray(new String[0]);
	}

	public String[] getInventoryActions()
	{
		return inventoryActions;
	}
}
