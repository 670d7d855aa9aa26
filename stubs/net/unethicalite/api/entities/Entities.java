// Part of the unethicalite stand-in: the nearest of the scene entities that pass a filter.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

class Entities
{
	static <T extends SceneEntity> List<T> filter(List<T> all, Predicate<? super T> filter)
	{
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	static <T extends SceneEntity> T nearest(List<T> all, WorldPoint to, Predicate<? super T> filter)
	{
		return all.stream().filter(filter).min(Comparator.comparingInt(e -> e.getWorldLocation().distanceTo(to))).orElse(null);
	}

	static <T extends SceneEntity> T nearest(List<T> all, Predicate<? super T> filter)
	{
		return nearest(all, Players.getLocal().getWorldLocation(), filter);
	}

	static boolean in(int id, int... ids)
	{
		return Arrays.stream(ids).anyMatch(i -> i == id);
	}
}
