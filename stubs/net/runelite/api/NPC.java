// Stand-in for RuneLite's NPC.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;

public class NPC extends Actor
{
	public int id;
	public int size = 1;
	public int actionFrame;

	public int getId()
	{
		return id;
	}

	public int getActionFrame()
	{
		return actionFrame;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(at, size, size);
	}
}
