// Stand-in for unethicalite's TeleportLoader: the house teleport.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.client.Static;

public class TeleportLoader
{
	public static boolean canEnterHouse()
	{
		return Static.getClient().canEnterHouse;
	}

	public static void enterHouse()
	{
		Static.getClient().record("enter house");
	}
}
