// Stand-in for unethicalite's Magic: casting a spell on a target is recorded.
package net.unethicalite.api.magic;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell, Interactable target)
	{
		// Only records the spell and the target's name.
		Static.getClient().record("cast " + spell + " on " + target.getName());
	}
}
