// Stand-in for the Squire client's BankLoadouts: withdrawing a loadout works only while the bank is open.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		if (!Bank.isOpen())
		{
			return false;
		}
		Static.getClient().record("withdraw loadout " + loadout.inventory + " " + loadout.equipment);
		return true;
	}
}
