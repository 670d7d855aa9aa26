package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking Combat Potion", priority = 109)
public class CombatPotionTask extends FenneniaBaseTask
{
	@Inject
	protected CombatPotionTask(Client client, GameContext gameContext, SquireFenneniaConfig config)
	{
		super(client, gameContext, config);
	}

	private static void initConstants()
	{
		constants = new int[4];
		constants[0] = 1;
		constants[1] = 0;
		// projectile id that blocks drinking
		constants[2] = 1481;
		constants[3] = 90;
	}

	@Override
	public boolean execute()
	{
		if (isNotNull(Projectiles.getNearest(new int[] {constants[2]})))
		{
			return false;
		}

		if (!Combat.drinkBoostingPotion(constants[3]))
		{
			return false;
		}
		gameContext.setLastConsumeTick(client.getTickCount());
		return true;
	}

	private static boolean isNotNull(Object n)
	{
		return n != null;
	}

	static
	{
		initConstants();
	}

	private static int[] constants;
}
