// Stand-in for the Squire client's loadout selection, the value of a config item that picks a bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

public class LoadoutSelection
{
	public BankLoadout loadout = new BankLoadout();

	public <T> T selected(Class<T> type)
	{
		return type.cast(loadout);
	}
}
