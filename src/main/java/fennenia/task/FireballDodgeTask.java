/*
 * Sidesteps a fireball only when the first tracked hazard is a fireball whose target tile is
 * exactly the player's tile. It moves two tiles east, or two west if a pool lies east, and returns
 * true when it set a destination.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging fireball", priority = 130, blocking = true)
public class FireballDodgeTask extends FenneniaBaseTask
{
	private static int[] constants;
	static {
		initConstants();
	}

	@Inject
	protected FireballDodgeTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = 1;
		constants[1] = 0;
		// tiles to step aside
		constants[2] = 2;
	}

	@Override
	public boolean execute() {
		ProjectileRecord hazard = gameContext.getActiveHazard();
		WorldPoint player = Players.getLocal().getWorldLocation();
		// A fireball aimed at a neighbouring tile, such as one tile north, is left alone.
		if (hazard == null || hazard.getProjectile().getId() != FightIds.fireballProjectileId || !player.equals(hazard.getLocation())) {
			return constants[1] != 0;
		}

		// step two tiles aside, onto whichever side has no acid
		WorldPoint dest = player.dx(constants[2]);
		if (isAcid(dest)) {
			// The west tile is not checked for acid.
			dest = player.dx(-constants[2]);
		}
		Movement.setDestination(dest);
		return constants[0] != 0;
	}

	private static boolean isAcid(WorldPoint tile) {
		// Scans every acid pool object on each call.
		return TileObjects.getAll(FightIds.acidPoolObjectId).stream().anyMatch(pool -> pool.getWorldLocation().equals(tile));
	}
}
