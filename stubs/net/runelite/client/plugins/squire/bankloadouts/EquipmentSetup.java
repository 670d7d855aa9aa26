// Stand-in for the Squire client's EquipmentSetup: the item ids a loadout wears.
package net.runelite.client.plugins.squire.bankloadouts;

public class EquipmentSetup
{
	private final int[] ids;

	public EquipmentSetup(int[] ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}
}
