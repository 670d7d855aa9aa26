// Stand-in for RuneLite's Projectile: one in the air, with the tile it is aimed at.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

public class Projectile extends SceneEntity
{
	public int id;
	public WorldPoint target;

	public int getId()
	{
		return id;
	}

	public WorldPoint getTargetPoint()
	{
		return target;
	}
}
