/*
 * Each loot event replaces the stored ids, so only the latest drop is kept, and GameContext reads
 * them to decide whether ground items count as loot.
 */
package fennenia.task;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;

/**
 * Keeps the item ids of the last drop until reset.
 */
@Singleton
public class LootHandler
{
	private final List<Integer> itemIds = new ArrayList<>();

	@Subscribe
	public void onNpcLootReceived(NpcLootReceived event)
	{
		// Clearing first means ids from an earlier drop never mix with the new one.
		itemIds.clear();
		for (ItemStack item : event.getItems())
		{
			itemIds.add(item.getId());
		}
	}

	public List<Integer> getItemIds()
	{
		// Returns the live list, which later events clear and refill.
		return itemIds;
	}

	public void reset()
	{
		itemIds.clear();
	}
}
