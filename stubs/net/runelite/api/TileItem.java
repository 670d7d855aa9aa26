// Stand-in for RuneLite's TileItem: an item lying on the ground.
package net.runelite.api;

import net.unethicalite.api.SceneEntity;

public class TileItem extends SceneEntity
{
	public int id;
	public int quantity = 1;

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}
}
