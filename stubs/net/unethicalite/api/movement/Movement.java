// Stand-in for unethicalite's Movement: walking is recorded, not simulated.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().record("walk to " + point);
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().destination = point;
		Static.getClient().record("set destination " + point);
	}

	/** a new walk step is due once the player stands still */
	public static boolean shouldWalk()
	{
		return !Static.getClient().getLocalPlayer().isMoving();
	}
}
