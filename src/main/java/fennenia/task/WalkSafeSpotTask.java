package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to original safe spot", priority = 25, blocking = true)
public class WalkSafeSpotTask extends FenneniaBaseTask
{
	private static int[] constants;
	static {
		initConstants();
		targetId = constants[2];
	}
	private static final int targetId;

	@Inject
	protected WalkSafeSpotTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 8058;
		constants[3] = -6;
	}

	@Override
	public boolean execute() {
		NPC target = NPCs.getNearest(new int[] { constants[2] });
		if (isNull(target)) {
			return isNonZero(constants[1]);
		}
		// Safe spot lies a fixed number of tiles south of the NPC's centre
		WorldPoint dest = target.getWorldArea().getCenter().dy(constants[3]);
		if (isNonZero(Players.getLocal().getWorldLocation().equals(dest) ? 1 : 0)) {
			return isNonZero(constants[1]);
		}

		Movement.setDestination(dest);
		return isNonZero(constants[0]);
	}
}
