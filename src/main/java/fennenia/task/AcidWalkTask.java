/*
 * Each tick, gathers acid pools within 10 tiles of the player and marks them red on the overlay.
 * It then grows a pool-free run along the player's row, up to 6 tiles each way, marks it green and
 * walks to its farther end. It returns true only when a destination was set. With no nearby pools
 * it clears the green tiles and returns false.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Acid walk", priority = 100, blocking = true)
public class AcidWalkTask extends FenneniaBaseTask
{
	/**
	 * Index 0 is the one-tile step and the true result, and index 1 is the false result.
	 */
	private static int[] constants;
	static {
		initConstants();
	}

	@Inject
	protected AcidWalkTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = 1;
		constants[1] = 0;
		// how far pools count as near, and how far the run reaches each way
		constants[2] = 10;
		constants[3] = 6;
	}

	@Override
	public boolean execute() {
		WorldPoint player = Players.getLocal().getWorldLocation();
		Set<WorldPoint> pools = TileObjects.getAll(FightIds.acidPoolObjectId).stream()
				.map(TileObject::getWorldLocation)
				.filter(tile -> tile.distanceTo(player) <= constants[2])
				.collect(Collectors.toSet());
		plugin.getOverlay().setRedTiles(pools);
		if (pools.isEmpty()) {
			plugin.getOverlay().setGreenTiles(Set.of());
			return constants[1] != 0;
		}

		// the straight run of pool-free tiles through the player's row
		Set<WorldPoint> run = new HashSet<>();
		run.add(player);
		WorldPoint west = player;
		// Each loop stops before stepping onto a pool or once it is 6 tiles out; with pools at -2
		// and +4, west stops at -1 and east at +3.
		while (west.distanceTo(player) < constants[3] && !pools.contains(west.dx(-constants[0]))) {
			west = west.dx(-constants[0]);
			run.add(west);
		}
		WorldPoint east = player;
		while (east.distanceTo(player) < constants[3] && !pools.contains(east.dx(constants[0]))) {
			east = east.dx(constants[0]);
			run.add(east);
		}
		plugin.getOverlay().setGreenTiles(run);

		// walk to the far end, which turns back once an end is reached
		WorldPoint end = east.distanceTo(player) >= west.distanceTo(player) ? east : west;
		if (end.equals(player)) {
			// Both neighbouring tiles hold pools, so there is nowhere to walk.
			return constants[1] != 0;
		}
		Movement.setDestination(end);
		return constants[0] != 0;
	}
}
