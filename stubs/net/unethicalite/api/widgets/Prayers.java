// Stand-in for unethicalite's Prayers: the active prayers; switching them is recorded.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean anyActive()
	{
		return !Static.getClient().activePrayers.isEmpty();
	}

	public static void disableAll()
	{
		Static.getClient().activePrayers.clear();
		Static.getClient().record("disable prayers");
	}

	public static void flick(List<Prayer> prayers)
	{
		Static.getClient().record("flick " + prayers);
	}
}
