// Stand-in for unethicalite's TileObjects: queries over the game objects.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static List<TileObject> getAll(int... ids)
	{
		return Entities.filter(Static.getClient().objects, o -> Entities.in(o.getId(), ids));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Entities.nearest(Static.getClient().objects, filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Entities.in(o.getId(), ids));
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return Entities.nearest(Static.getClient().objects, to, filter);
	}
}
