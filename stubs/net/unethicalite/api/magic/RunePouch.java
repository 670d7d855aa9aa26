// Stand-in for unethicalite's RunePouch: the rune counts in the pouch's slots.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class RunePouch
{
	public static boolean hasPouch()
	{
		// Decided by the length of the scene's rune array, not by a pouch item in the inventory.
		return Static.getClient().runePouch.length > 0;
	}

	public enum RuneSlot
	{
		FIRST, SECOND, THIRD, FOURTH;

		public int getQuantity()
		{
			int[] pouch = Static.getClient().runePouch;
			return ordinal() < pouch.length ? pouch[ordinal()] : 0;
		}
	}
}
