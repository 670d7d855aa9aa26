// Stand-in for unethicalite's Projectiles: queries over the projectiles in the air.
package net.unethicalite.api.entities;

import java.util.List;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles
{
	public static List<Projectile> getAll(int... ids)
	{
		return Entities.filter(Static.getClient().projectiles, p -> Entities.in(p.getId(), ids));
	}

	public static Projectile getNearest(int... ids)
	{
		return Entities.nearest(Static.getClient().projectiles, p -> Entities.in(p.getId(), ids));
	}
}
