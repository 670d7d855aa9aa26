// Stand-in for RuneLite's WorldArea: a rectangle of tiles.
package net.runelite.api.coords;

public class WorldArea
{
	private final WorldPoint corner;
	private final int width;
	private final int height;

	public WorldArea(WorldPoint corner, int width, int height)
	{
		this.corner = corner;
		this.width = width;
		this.height = height;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(corner.getX() + (width - 1) / 2, corner.getY() + (height - 1) / 2, corner.getPlane());
	}
}
