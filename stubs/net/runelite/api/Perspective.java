// Stand-in for RuneLite's Perspective: a plain top-down projection, TILE pixels a tile, the player's tile at the centre.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE = 24;
	public static final int CANVAS = 480;

	/**
	 * Never returns null, unlike RuneLite's, which gives null for a tile off the screen. One tile
	 * east of the player lands at x = 240 + 24 - 12 = 252.
	 */
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint self = client.getLocalPlayer().getLocalLocation();
		int x = CANVAS / 2 + (point.getX() - self.getX()) * TILE / 128 - TILE / 2;
		int y = CANVAS / 2 - (point.getY() - self.getY()) * TILE / 128 - TILE / 2;
		return new Polygon(new int[]{x, x + TILE, x + TILE, x}, new int[]{y, y, y + TILE, y + TILE}, 4);
	}
}
