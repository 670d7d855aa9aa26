// Stand-in for unethicalite's Combat: health, venom, antifire and special attack from the world model.
package net.unethicalite.api.game;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}

	public static boolean isVenomed()
	{
		return Static.getClient().venomed;
	}

	public static boolean isPoisoned()
	{
		return Static.getClient().poisoned;
	}

	public static boolean isAntifired()
	{
		return Static.getClient().antifire;
	}

	public static boolean isSuperAntifired()
	{
		return Static.getClient().superAntifire;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static void toggleSpec()
	{
		// Only records the request, so isSpecEnabled keeps returning the scene's specEnabled flag.
		Static.getClient().record("toggle spec");
	}

	/** drinks a carried potion whose boost has fallen under the given percent of what it gives */
	public static boolean drinkBoostingPotion(int percent)
	{
		for (BoostingPotion potion : BoostingPotion.values())
		{
			Item item = Inventory.getFirst(i -> i.getName() != null && i.getName().startsWith(potion.getName()));
			Skill skill = potion.getSkills()[0];
			if (item != null && Skills.getBoostedLevel(skill) - Skills.getLevel(skill) < potion.getBoostAmount(skill) * percent / 100)
			{
				item.interact("Drink");
				return true;
			}
		}
		return false;
	}
}
