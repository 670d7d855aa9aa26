// Stand-in for unethicalite's BoostingPotion: potions, the skills they boost and by how much.
package net.unethicalite.api.game;

import net.runelite.api.Skill;

public enum BoostingPotion
{
	SUPER_COMBAT("Super combat potion", 5, 15, Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE),
	RANGING("Ranging potion", 4, 10, Skill.RANGED);

	private final String name;
	private final int flat;
	private final int percent;
	private final Skill[] skills;

	BoostingPotion(String name, int flat, int percent, Skill... skills)
	{
		this.name = name;
		this.flat = flat;
		this.percent = percent;
		this.skills = skills;
	}

	public String getName()
	{
		return name;
	}

	public Skill[] getSkills()
	{
		return skills;
	}

	public int getBoostAmount(Skill skill)
	{
		return flat + Skills.getLevel(skill) * percent / 100;
	}
}
