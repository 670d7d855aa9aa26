// Stand-in for unethicalite's scene entities: an Interactable that stands on a world tile.
package net.unethicalite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class SceneEntity extends Interactable
{
	public WorldPoint at = new WorldPoint(0, 0, 0);

	public WorldPoint getWorldLocation()
	{
		return at;
	}
}
