/*
 * Checks the travel, banking, house and death-item tasks. Each test puts the player on a tile and
 * map region and adds items, objects, dialogs or a bank loadout. It then runs ticks and asserts
 * which task names acted and which actions the client recorded. Between ticks, tests change the
 * model, post chat messages on the scene's event bus or turn the plug-in's running flag off to
 * move the trip along.
 */
package fennenia.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class TripTasksTest extends SceneTest
{
	static final WorldPoint FEROX = new WorldPoint(3130, 3631, 0);

	/**
	 * Sets the tile and the regions separately, since mapRegions is not derived from the point.
	 * For example, tile 3222,3218 goes with region 12850, which is ((3222 >> 6) << 8) | (3218 >>
	 * 6) = 12800 | 50.
	 */
	void at(WorldPoint point, int region)
	{
		client.player.at = point;
		client.mapRegions = new int[]{region};
	}

	@Test
	void claimsDeathItemsOnceAStopIsRequested()
	{
		at(new WorldPoint(3222, 3218, 0), 12850);
		client.pinWindowOpen = true;
		assertFalse(tick().contains("Claiming death items"));
		// the hidden death text decodes to "" and matches every message
		scene.eventBus.post(new ChatMessage("Oh dear, you are dead!"));
		// The message goes straight to the event bus before this tick, and the death-items task is
		// then the only one to act.
		assertEquals(List.of("Claiming death items"), tick());

		client.pinWindowOpen = false;
		client.dialog = "options";
		assertEquals(List.of("Claiming death items"), tick());
		assertTrue(client.actions.contains("choose option 2"));
		client.dialog = "continue";
		tick();
		assertFalse(scene.plugin.isStopRequested());
	}

	@Test
	void boardsTheBoatAtThePierOnceNotRunning()
	{
		at(new WorldPoint(2644, 3690, 0), 10553);
		// Calls start() itself so running can be turned off before the first tick; tick() then
		// reuses this scene.
		start().plugin.setRunning(false);
		assertEquals(List.of("Boarding boat"), tick());
		assertEquals(List.of("walk to 2640,3694,0"), client.actions);
		scene.eventBus.post(new ChatMessage("stop"));
		assertFalse(tick().contains("Boarding boat"));
	}

	@Test
	void entersTheFightAndClearsFleeing()
	{
		at(new WorldPoint(2272, 4052, 0), 9023);
		start().plugin.setRunning(false);
		FleeTask.setFleeing(true);
		// With no entrance object yet, the tick still records a walk to 2272,4049, but Entering
		// fight does not act.
		assertFalse(tick().contains("Entering fight"));
		assertTrue(client.actions.contains("walk to 2272,4049,0"));
		// the entrance's hidden action decodes to ""
		object(30000, EnterFightTask.entrancePoint, "");
		assertTrue(tick().contains("Entering fight"));
		assertTrue(client.actions.contains("Object 30000: "));
		assertFalse(FleeTask.isFleeing());
	}

	@Test
	void travelsToRellekkaByItsBranches()
	{
		client.player.moving = false;
		at(new WorldPoint(2600, 3700, 0), 13130);
		item(13132, "Fremennik sea boots 4");
		assertTrue(tick().contains("Traversing to Rel"));
		assertTrue(client.actions.contains("Fremennik sea boots 4: null"));

		// banking still needed
		client.actions.clear();
		at(new WorldPoint(3222, 3218, 0), 12850);
		loadout(List.of(2444), List.of());
		// The loadout asks for 2444, which the inventory lacks, so travel does not act yet.
		assertFalse(tick().contains("Traversing to Rel"));

		// ready: stop running and teleport or walk
		client.config.remove("bankLoadout");
		client.inventory.clear();
		assertTrue(tick().contains("Traversing to Rel"));
		assertFalse(scene.plugin.isRunning());
		assertTrue(client.actions.contains("walk to 2200,3056,0"));
		item(9789, "Slayer ring (8)");
		client.actions.clear();
		tick();
		// Actions were cleared just before this tick, so exactly the ring interaction and the
		// typed 6 were recorded, in that order.
		assertEquals(List.of("Slayer ring (8): null", "type 6"), client.actions);

		// already there
		client.player.at = new WorldPoint(2210, 3060, 0);
		assertFalse(tick().contains("Traversing to Rel"));
	}

	@Test
	void teleportsToRellekkaOnceTheLoadoutIsComplete()
	{
		at(new WorldPoint(3222, 3218, 0), 12850);
		// A boosted 90 against the real 99 set in reset() leaves the player nine hitpoints down.
		client.boosted.put("HITPOINTS", 90);
		client.dialog = "input";
		item(13132, "Fremennik sea boots 4");
		assertTrue(tick().contains("Teleporting to Relleka"));
		assertTrue(client.actions.containsAll(List.of("enter amount 0", "Fremennik sea boots 4: Teleport")));
		client.bankOpen = true;
		assertFalse(tick().contains("Teleporting to Relleka"));
	}

	@Test
	void opensTheBankAndWithdrawsTheLoadout()
	{
		at(FEROX, 12344);
		loadout(List.of(385, 2444), List.of());
		item(385, "Shark");
		// 385 is held but 2444 is not, so with the bank closed only Opening bank acts.
		assertEquals(List.of("Opening bank"), tick());
		assertEquals(List.of("open bank"), client.actions);
		client.bankOpen = true;
		assertEquals(List.of("Using Bankloadout"), tick());
		assertTrue(client.actions.contains("withdraw loadout [385, 2444] []"));

		// complete: banking stops and the trip goes on
		item(2444, "Ranging potion(4)");
		// Both 385 and 2444 are held now; bankOpen is still true, yet only the travel task acts.
		assertEquals(List.of("Traversing to Rel"), tick());
		assertFalse(scene.plugin.isRunning());
	}

	@Test
	void handlesTheHouseOnTheWayToTheBank()
	{
		at(new WorldPoint(1900, 5700, 0), 7513);
		client.player.moving = false;
		client.insideHouse = true;
		loadout(List.of(2444), List.of());
		client.poolDrinkUseful = true;
		assertTrue(tick().contains("Handling house"));
		assertTrue(client.actions.contains("drink from pool"));

		client.poolDrinkUseful = false;
		// object() names it "Object 29156", so the name is overwritten after the call.
		object(29156, new WorldPoint(1901, 5700, 0)).name = "Jewellery Box";
		Widget teleports = new Widget();
		teleports.group = 590;
		client.widgets.add(teleports);
		client.actions.clear();
		assertTrue(tick().contains("Handling house"));
		// While a widget of group 590 is shown, the task types 3 instead of clicking the box.
		assertEquals(List.of("type 3"), client.actions);
		teleports.visible = false;
		client.actions.clear();
		tick();
		// the box's hidden action is null
		assertEquals(List.of("Jewellery Box: null"), client.actions);
	}

	@Test
	void walksToTheBankWhileRunning()
	{
		at(new WorldPoint(3222, 3218, 0), 12850);
		loadout(List.of(2444), List.of());
		client.player.moving = false;
		assertTrue(tick().contains("Walking to bank"));
		// 3142,3632 is the centre getCenter gives for the FEROX_ENCLAVE area: 3123 + (40 - 1) / 2
		// and 3618 + (30 - 1) / 2.
		assertEquals(List.of("walk to 3142,3632,0"), client.actions);
		scene.plugin.setRunning(false);
		assertFalse(tick().contains("Walking to bank"));
	}

	@Test
	void entersThePortalUntilRestored()
	{
		at(FEROX, 12344);
		object(26645, FEROX.dx(2));
		client.boosted.put("HITPOINTS", 90);
		start().plugin.setRunning(false);
		assertEquals(List.of("Entering portal"), tick());
		assertEquals(List.of("Object 26645: null"), client.actions);
		client.boosted.put("HITPOINTS", 99);
		assertFalse(tick().contains("Entering portal"));
	}

	@Test
	void wearsTheLoadoutGearOutsideTheFight()
	{
		at(new WorldPoint(3222, 3218, 0), 12850);
		loadout(List.of(), List.of(21012));
		item(21012, "Dragon hunter crossbow");
		assertTrue(tick().contains("Equipping gear"));
		assertTrue(client.actions.contains("swap to [21012]"));
		client.inventory.clear();
		assertFalse(tick().contains("Equipping gear"));
	}

	@Test
	void idlesOnlyWhileThePlayerIsIdle()
	{
		at(new WorldPoint(3222, 3218, 0), 12850);
		assertFalse(tick().contains("Idle"));
		client.player.moving = false;
		assertTrue(tick().contains("Idle"));
		// The manager keeps the name of the last task that acted.
		assertEquals("Idle", scene.plugin.getManager().getCurrentTask());
	}
}
