// Stand-in for RuneLite's (unethicalite's) Item: an inventory or equipment item of the world model.
package net.runelite.api;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Item extends Interactable
{
	public int id;
	public int quantity = 1;
	public boolean tradable = true;

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isTradable()
	{
		return tradable;
	}

	public void useOn(Item other)
	{
		// Only records the pair as text; nothing is used in the game.
		Static.getClient().record(getName() + " -> " + other.getName());
	}
}
