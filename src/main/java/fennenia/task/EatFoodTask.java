package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eat", priority = 110)
public class EatFoodTask extends FenneniaBaseTask
{
	@Inject
	protected EatFoodTask(Client client, GameContext gameContext, SquireFenneniaConfig config)
	{
		super(client, gameContext, config);
	}

	@Override
	public boolean execute()
	{
		if (isNull(GameContext.findFennenia(true)))
		{
			return false;
		}
		if (Math.abs(client.getTickCount() - gameContext.getLastEatTick()) < 3)
		{
			return false;
		}

		if (isNotNull(Projectiles.getNearest(new int[] {constants[3]})))
		{
			return false;
		}

		final Item food = Inventory.getFirst(item -> item.hasAction(action -> lookupStrings[1].equals(action)));
		if (isNull(food))
		{
			return false;
		}
		if (isNotNull(gameContext.getActiveHazard()))
		{
			return false;
		}

		int level = Skills.getLevel(Skill.HITPOINTS);
		int eatAtHP = config.eatAtHP();
		int heal = level - eatAtHP;
		// raise the threshold halfway towards full health
		if (gameContext.shouldEatEarly())
		{
			eatAtHP += heal / constants[4];
		}

		if (Combat.getCurrentHealth() <= eatAtHP)
		{
			food.interact(lookupStrings[0]);
			gameContext.setLastConsumeTick(client.getTickCount());
			gameContext.setLastEatTick(client.getTickCount());
			return true;
		}

		return false;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String xorDecode(String str, final String key)
	{
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int index = constants[1];
		final char[] chars = str.toCharArray();
		final int n = chars.length;

		for (int i = constants[1]; isLess(i, n); ++i)
		{
			final char ch = chars[i];
			builder.append((char) (ch ^ keyChars[index % keyChars.length]));
			++index;
		}

		return String.valueOf(builder);
	}

	private static boolean isNull(Object n)
	{
		return n == null;
	}

	private static boolean isNotNull(Object n)
	{
		return n != null;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 3;
		// projectile id that blocks eating
		constants[3] = 1481;
		constants[4] = 2;
	}

	private static void initStrings()
	{
		lookupStrings = new String[constants[4]];
		lookupStrings[constants[1]] = xorDecode("", "");
		lookupStrings[constants[0]] = xorDecode("", "");
	}

	static
	{
		initConstants();
		initStrings();
	}

	private static String[] lookupStrings;
	private static int[] constants;
}
