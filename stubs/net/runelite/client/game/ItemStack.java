// Stand-in for RuneLite's ItemStack: an item id and quantity of a drop.
package net.runelite.client.game;

public class ItemStack
{
	private int id;
	private int quantity;

	public ItemStack(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}
}
