// Stand-in for RuneLite's Skill.
package net.runelite.api;

public enum Skill
{
	/**
	 * Seven skills only, unlike RuneLite's full list.
	 */
	ATTACK, DEFENCE, STRENGTH, HITPOINTS, RANGED, PRAYER, MAGIC
}
