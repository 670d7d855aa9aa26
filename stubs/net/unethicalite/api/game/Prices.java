// Stand-in for unethicalite's Prices: the prices the scene lists, 0 for the others.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Prices
{
	public static int getItemPrice(int id)
	{
		return Static.getClient().prices.getOrDefault(id, 0);
	}
}
