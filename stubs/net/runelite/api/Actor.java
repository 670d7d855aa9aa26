// Stand-in for RuneLite's Actor: the state an NPC or player shows in the world model.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.client.Static;

public abstract class Actor extends SceneEntity
{
	public int animation = -1;
	public int healthRatio = -1;
	public int healthScale = -1;
	public boolean dead, moving;
	/** name of the NPC this actor is interacting with */
	public String interacting;

	public int getAnimation()
	{
		return animation;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public int getHealthScale()
	{
		return healthScale;
	}

	public boolean isDead()
	{
		return dead;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public boolean isIdle()
	{
		return !moving && animation == -1 && interacting == null;
	}

	public Actor getInteracting()
	{
		// Looks the target up among NPCs by name, so a player is never returned, unlike RuneLite,
		// which returns whichever actor is targeted.
		return interacting == null ? null : Static.getClient().npcs.stream()
			.filter(npc -> interacting.equals(npc.getName())).findFirst().orElse(null);
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), at);
	}

	public int distanceTo(Actor other)
	{
		return at.distanceTo(other.getWorldLocation());
	}
}
