// Stand-in for RuneLite's Prayer.
package net.runelite.api;

public enum Prayer
{
	/**
	 * A subset of RuneLite's prayers.
	 */
	STEEL_SKIN, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES, EAGLE_EYE, PROTECT_FROM_MAGIC, CHIVALRY, PIETY, RIGOUR
}
