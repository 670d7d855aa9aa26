// Stand-in for RuneLite's LocalPoint: 128 units a tile; the model's scene spans the whole plane the player is on.
package net.runelite.api.coords;

import net.runelite.api.Client;

public class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		// Uses the world tile times 128 plus 64 (tile 2272 gives 290880), with no scene base
		// subtracted and none of RuneLite's scene bounds check.
		return point.getPlane() != client.getPlane() ? null : new LocalPoint((point.getX() << 7) + 64, (point.getY() << 7) + 64);
	}
}
