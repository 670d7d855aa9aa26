// Stand-in for unethicalite's Gear: swapping to a set of items is recorded.
package net.unethicalite.api.game;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Gear
{
	public static void swapTo(int... ids)
	{
		// Only records the ids. The worn items of the world model stay as they were.
		Static.getClient().record("swap to " + Arrays.toString(ids));
	}
}
