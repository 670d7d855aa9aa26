// Stand-in for unethicalite's Spell.
package net.unethicalite.api.magic;

public interface Spell
{
	boolean canCast();

	/** the packed id of the spell's widget: group << 16 | child */
	int getWidget();
}
