// Stand-in for RuneLite's TileObject: a game object on a tile.
package net.runelite.api;

import net.unethicalite.api.SceneEntity;

public class TileObject extends SceneEntity
{
	public int id;

	public int getId()
	{
		return id;
	}
}
