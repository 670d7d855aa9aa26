// Stand-in for RuneLite's HitsplatApplied event.
package net.runelite.api.events;

import net.runelite.api.Actor;

public class HitsplatApplied
{
	private final Actor actor;

	public HitsplatApplied(Actor actor)
	{
		this.actor = actor;
	}

	public Actor getActor()
	{
		return actor;
	}
}
