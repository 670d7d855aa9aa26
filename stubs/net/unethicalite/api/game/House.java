// Stand-in for unethicalite's House: the player-owned house state of the world model.
package net.unethicalite.api.game;

import com.openosrs.client.game.WorldLocation;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().insideHouse;
	}

	public static TileObject getJewelryBox()
	{
		return TileObjects.getNearest(o -> o.getName() != null && o.getName().contains("Jewellery Box"));
	}

	public static boolean isPoolDrinkUseful()
	{
		return Static.getClient().poolDrinkUseful;
	}

	public static boolean drinkFromPool()
	{
		// Only records and always reports success, so isPoolDrinkUseful keeps its scene value.
		Static.getClient().record("drink from pool");
		return true;
	}

	public static WorldLocation getHouseLocation()
	{
		String location = Static.getClient().houseLocation;
		return location == null ? null : WorldLocation.valueOf(location);
	}
}
