/*
 * Holds the settings the fight tasks read, stored under the fennenia group: the eat threshold, how
 * many to have before waking Fennenia, alching, debug overlays, the bank location, and the loadout
 * whose equipment is the main gear.
 */
package gg.normetro.fennenia;

import java.util.List;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("fennenia")
public interface SquireFenneniaConfig extends Config
{
	@ConfigItem(keyName = "eatAtHP", name = "Eat at HP", description = "Eat at or below this many hitpoints")
	default int eatAtHP()
	{
		// At 50 hitpoints a meal happens and at 51 it does not; while venomed, the tests see the
		// threshold rise to 74.
		return 50;
	}

	@ConfigItem(keyName = "multiple", name = "Multiple", description = "How many to have before waking Fennenia again")
	default int multiple()
	{
		// With 0, the sleeping Fennenia is poked; with 1, the tests' scene flees instead.
		return 1;
	}

	@ConfigItem(keyName = "alch", name = "Alch", description = "Alch drops during the fight")
	default boolean alch()
	{
		return false;
	}

	@ConfigItem(keyName = "debug", name = "Debug", description = "Show the debug overlays")
	default boolean debug()
	{
		return false;
	}

	@ConfigItem(keyName = "bankLocation", name = "Bank location", description = "Where to bank")
	default BankLocation bankLocation()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to bank for")
	default LoadoutSelection bankLoadout()
	{
		return new LoadoutSelection();
	}

	enum BankLocation
	{
		FEROX_ENCLAVE(12344, 12600);

		private final List<Integer> regionIds;

		BankLocation(Integer... regionIds)
		{
			// List.of makes the ids immutable and rejects a null id.
			this.regionIds = List.of(regionIds);
		}

		public List<Integer> getRegionIds()
		{
			return regionIds;
		}
	}
}
