// Stand-in for unethicalite's SpellBook: a spell can be cast from its magic level on.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class SpellBook
{
	public enum Standard implements Spell
	{
		TELEPORT_TO_HOUSE(40, 218 << 16 | 31),
		CRUMBLE_UNDEAD(39, 218 << 16 | 30),
		HIGH_LEVEL_ALCHEMY(55, 218 << 16 | 44);

		private final int level;
		private final int widget;

		Standard(int level, int widget)
		{
			this.level = level;
			this.widget = widget;
		}

		@Override
		public boolean canCast()
		{
			return Skills.getBoostedLevel(Skill.MAGIC) >= level;
		}

		@Override
		public int getWidget()
		{
			return widget;
		}
	}
}
