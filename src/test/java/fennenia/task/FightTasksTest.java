/*
 * Scenario tests for the fight tasks. Each test sets up the lair scene from SceneTest and changes
 * client fields such as hitpoints, items, NPCs and projectiles. It then runs ticks and checks the
 * recorded action strings, the names of the tasks that ran, or the exceptions logged per task.
 * Clocks are advanced by hand so that cool-downs tied to the tick count behave as in play.
 */
package fennenia.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.util.Log;

import java.time.Instant;
import java.util.List;
import java.util.Set;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FightTasksTest extends SceneTest
{
	@BeforeEach
	void lair()
	{
		inLair();
	}

	/** runs one tick and returns, then forgets, the actions taken */
	List<String> actions()
	{
		tick();
		List<String> actions = List.copyOf(client.actions);
		client.actions.clear();
		client.tickCount += 5;
		return actions;
	}

	boolean thrownBy(String task)
	{
		// Matches the log line that a task's exception produces; tests use it to show a task
		// reached a lookup that fails in this scene.
		return logged.stream().anyMatch(line -> line.startsWith("Exception in " + task + ":"));
	}

	@Test
	void prayChoosesByWeaponStyleAndUnlockedPrayers()
	{
		fennenia("Attack");
		Item crossbow = new Item();
		crossbow.id = 21012;
		client.equipment.put(EquipmentInventorySlot.WEAPON, crossbow);
		// Varbit 5451 set to 1 with weapon 21012 makes RIGOUR the offensive prayer; when it is
		// cleared, the lower pair is chosen.
		client.varbits.put(5451, 1);
		assertTrue(actions().contains("flick [PROTECT_FROM_MAGIC, RIGOUR]"));
		client.varbits.put(5451, 0);
		assertTrue(actions().contains("flick [PROTECT_FROM_MAGIC, EAGLE_EYE, STEEL_SKIN]"));

		// Without a weapon the melee prayers are picked; varbit 3909 brings PIETY, and prayer
		// level 69 falls back to CHIVALRY.
		client.equipment.clear();
		assertTrue(actions().contains("flick [PROTECT_FROM_MAGIC, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES]"));
		client.varbits.put(3909, 1);
		assertTrue(actions().contains("flick [PROTECT_FROM_MAGIC, PIETY]"));
		client.levels.put("PRAYER", 69);
		assertTrue(actions().contains("flick [PROTECT_FROM_MAGIC, CHIVALRY]"));

		// With no Fennenia and a prayer on, prayers are switched off once and the next tick does
		// nothing.
		client.npcs.clear();
		client.activePrayers.add("PIETY");
		assertEquals(List.of("disable prayers"), actions());
		assertEquals(List.of(), actions());
	}

	@Test
	void eatsAtTheThresholdAndEarlierWhenVenomed()
	{
		fennenia("Attack");
		// the hidden eat action decodes to "", so food is an item with that action
		item(385, "Shark", "");
		client.boosted.put("HITPOINTS", 51);
		assertFalse(actions().contains("Shark: "));
		client.boosted.put("HITPOINTS", 50);
		assertTrue(actions().contains("Shark: "));
		// Subtracting four after the earlier plus five leaves the clock one tick after the meal.
		client.tickCount -= 4;
		assertFalse(actions().contains("Shark: "), "no second meal within three ticks");

		// venomed: the threshold moves halfway to the hitpoints level, 50 + 49 / 2
		client.venomed = true;
		// The venomed threshold is 74, because 49 / 2 is 24 in integer arithmetic; so 75 does not
		// eat and 74 does.
		client.boosted.put("HITPOINTS", 75);
		client.tickCount += 5;
		assertFalse(actions().contains("Shark: "));
		client.boosted.put("HITPOINTS", 74);
		assertTrue(actions().contains("Shark: "));

		// A fireball anywhere in flight, here three tiles east, holds back eating.
		projectile(FightIds.fireballProjectileId, PLAYER.dx(3));
		client.tickCount += 5;
		assertFalse(actions().contains("Shark: "), "no eating under the firebomb");
	}

	@Test
	void fleesForItsReasonsOnly()
	{
		fennenia("Attack");
		client.boosted.put("HITPOINTS", 90);
		client.canEnterHouse = true;
		assertFalse(actions().contains("enter house"));
		assertFalse(FleeTask.isFleeing());

		// at the eat threshold with no food left: house teleport
		client.boosted.put("HITPOINTS", 50);
		assertTrue(actions().contains("enter house"));
		assertTrue(FleeTask.isFleeing());

		// no house: the sea boots (their hidden action decodes to "")
		FleeTask.setFleeing(false);
		client.canEnterHouse = false;
		item(13132, "Fremennik sea boots 4");
		assertTrue(actions().contains("Fremennik sea boots 4: "));

		// low on hitpoints right after Fennenia's attack, with food: only once her hits land
		config("eatAtHP", 20);
		client.boosted.put("HITPOINTS", 30);
		client.inventory.clear();
		client.canEnterHouse = true;
		assertFalse(actions().contains("enter house"));
		// The first AnimationChanged carries no real animation and is ignored; the second, with
		// 7952, stamps Fennenia's attack.
		scene.eventBus.post(new AnimationChanged(client.npcs.get(0)));
		client.npcs.get(0).animation = 7952;
		scene.eventBus.post(new AnimationChanged(client.npcs.get(0)));
		assertFalse(actions().contains("enter house"));
		// Going back five ticks puts the clock on the attack's tick, so the player's hitsplat
		// counts as landing right after the attack, and the flee follows.
		client.tickCount -= 5;
		scene.eventBus.post(new HitsplatApplied(client.player));
		tick();
		assertTrue(client.actions.contains("enter house"));
	}

	@Test
	void curesVenomOnlyFiveSecondsAfterItSet() throws Exception
	{
		fennenia("Attack");
		item(12913, "Anti-venom+(4)", "Drink");
		client.venomed = true;
		start();
		scene.eventBus.post(new VarbitChanged(102));
		tick();
		assertFalse(thrownBy("VenomTask"));

		// Reflection backdates venomSince by six seconds, past the five-second wait, without
		// sleeping.
		Task venom = scene.plugin.getManager().getTasks().stream().filter(t -> t instanceof VenomTask).findFirst().orElseThrow();
		java.lang.reflect.Field since = VenomTask.class.getDeclaredField("venomSince");
		since.setAccessible(true);
		since.set(venom, Instant.now().minusSeconds(6));
		tick();
		// past the wait it looks for the cure by its hidden name, which is null
		assertTrue(thrownBy("VenomTask"));
	}

	@Test
	void specsWithEnoughEnergyAndHealthOutsideSpecialPhases()
	{
		NPC fennenia = fennenia("Attack");
		// Ratio 50 of 100 gives 375, half of 750, which still allows a spec; ratio 49 gives 367.
		fennenia.healthScale = 100;
		fennenia.healthRatio = 50;
		client.specEnergy = 50;
		assertTrue(actions().contains("toggle spec"));
		client.specEnergy = 49;
		assertFalse(actions().contains("toggle spec"));
		client.specEnergy = 100;
		fennenia.healthRatio = 49;
		assertFalse(actions().contains("toggle spec"), "below half of 750 hitpoints");
		fennenia.healthRatio = 100;
		npc("Zombified Spawn", 8063);
		assertFalse(actions().contains("toggle spec"));
		client.npcs.remove(1);
		// A fireball in flight blocks the spec just as the spawn does.
		projectile(FightIds.fireballProjectileId, PLAYER.dx(3));
		assertFalse(actions().contains("toggle spec"));
		client.projectiles.clear();
		item(11804, "Dragon dagger");
		// the tick ends with the spec set up: no swap back to the main gear before it takes effect
		List<String> actions = actions();
		// subList skips the tick's first action.
		assertEquals(List.of("Dragon dagger: null", "toggle spec"), actions.subList(1, actions.size()));
	}

	@Test
	void boltSwapLooksUpBoltsOnlyWhileFenneniaIsAwake()
	{
		item(9244, "Dragon bolts (e)", "Wield");
		// While only Poke is offered the awake lookup finds nothing, so no bolt lookup runs.
		fennenia("Poke");
		tick();
		assertFalse(thrownBy("SwapBoltsTask"));
		client.npcs.get(0).actions = List.of("Attack");
		client.npcs.get(0).healthScale = 100;
		// above and below 35% the bolt names are hidden (null)
		for (int ratio : new int[]{36, 35})
		{
			client.npcs.get(0).healthRatio = ratio;
			tick();
			assertTrue(thrownBy("SwapBoltsTask"));
		}
	}

	@Test
	void attacksInMainGearUnlessAHazardIsInTheAir()
	{
		fennenia("Attack");
		// The loadout's equipment, id 21012, is the main gear that the attack task swaps to.
		loadout(List.of(), List.of(21012));
		List<String> actions = actions();
		assertTrue(actions.containsAll(List.of("swap to [21012]", "Fennenia: ")));
		// With the spec armed the swap is skipped, and an acid projectile in flight stops the
		// attack.
		client.specEnabled = true;
		assertFalse(actions().contains("swap to [21012]"));
		projectile(FightIds.acidProjectileId, PLAYER);
		assertFalse(actions().contains("Fennenia: "));
	}

	@Test
	void killsTheZombifiedSpawn()
	{
		fennenia("Attack");
		npc("Zombified Spawn", 8063);
		item(4170, "Slayer's staff");
		List<String> actions = actions();
		assertTrue(actions.containsAll(List.of("Slayer's staff: null", "cast CRUMBLE_UNDEAD on Zombified Spawn")));
		// A dead spawn is no longer found, so no spell is cast on it.
		client.npcs.get(1).dead = true;
		assertFalse(actions().contains("cast CRUMBLE_UNDEAD on Zombified Spawn"));
	}

	@Test
	void wakesFenneniaOnlyWithEnoughAndThenLeavesWithout()
	{
		fennenia("Poke");
		client.player.moving = false;
		// Setting multiple to 0 lets the poke go ahead; tick returns the names of the tasks that
		// ran.
		config("multiple", 0);
		assertTrue(tick().contains("Poke"));
		assertTrue(client.actions.contains("Fennenia: null"));

		client.actions.clear();
		// With multiple at 1 the poke is withheld and the fleeing flag is set instead, which then
		// lets the leaving task run.
		config("multiple", 1);
		assertFalse(tick().contains("Poke"));
		assertTrue(FleeTask.isFleeing());
		client.canEnterHouse = true;
		assertTrue(tick().contains("Leaving instance"));
		assertTrue(client.actions.contains("enter house"));
	}

	@Test
	void leavesByTheSeaBootsWithoutAHouseAndNotWhileFenneniaIsAwake()
	{
		fennenia("Attack");
		item(13132, "Fremennik sea boots 4");
		FleeTask.setFleeing(true);
		// An attackable Fennenia keeps the leaving task from running even while fleeing.
		assertFalse(tick().contains("Leaving instance"));
		client.npcs.clear();
		assertTrue(tick().contains("Leaving instance"));
		// canEnterHouse is left false here, so the sea boots are used.
		assertTrue(client.actions.contains("Fremennik sea boots 4: "));
	}

	@Test
	void lootsTheDropByValue()
	{
		ground(1753, "Green dragonhide", 1500);
		ground(1319, "Rune 2h sword", 38000);
		// The dearer item, at 38000 against 1500, is picked first.
		assertEquals("Loot", tick().get(0));
		assertEquals(List.of("Rune 2h sword: null"), client.actions);

		// a full inventory leaves what is worth less than 2500
		client.groundItems.remove(1);
		for (int i = 0; i < 28; i++)
		{
			item(385, "Shark");
		}
		// With 28 items held, the hide worth 1500 is under the 2500 limit and is left on the
		// ground.
		assertFalse(tick().contains("Loot"));
		assertFalse(thrownBy("LootTask"));
		// ... and for a dearer item first looks for a potion to drink by its hidden name
		ground(1319, "Rune 2h sword", 38000);
		tick();
		assertTrue(thrownBy("LootTask"));

		// with less loot than the wanted count, the hide is not held back: the dearest drop is taken
		client.inventory.clear();
		client.groundItems.clear();
		client.actions.clear();
		ground(536, "Dragon bones", 2000);
		ground(1751, "Blue dragonhide", 3000);
		tick();
		assertEquals(List.of("Blue dragonhide: null"), client.actions);

		// in the fight, the drop worth 2500 or more that the loot handler saw
		fennenia("Attack");
		scene.eventBus.post(new NpcLootReceived(List.of(new ItemStack(536, 1), new ItemStack(1751, 1))));
		client.actions.clear();
		client.player.moving = false;
		tick();
		assertTrue(client.actions.contains("Blue dragonhide: null"));
	}

	@Test
	void buriesBonesWhileFenneniaSleeps()
	{
		item(536, "Dragon bones", "Bury");
		fennenia("Attack");
		// While Fennenia can be attacked, the bones stay in the inventory.
		assertFalse(actions().contains("Dragon bones: Bury"));
		client.npcs.get(0).actions = List.of("Poke");
		assertTrue(tick().contains("Burying bones"));
		assertTrue(client.actions.contains("Dragon bones: Bury"));
	}

	@Test
	void acidWalkRunsTheSafeRowAndTurnsBack()
	{
		fennenia("Attack");
		object(FightIds.acidPoolObjectId, PLAYER.dx(-2));
		object(FightIds.acidPoolObjectId, PLAYER.dx(4));
		// Acid walk is the second task to run on that tick; with pools at -2 and +4, the run spans
		// -1 to +3 and its east end is chosen.
		assertEquals("Acid walk", tick().get(1));
		assertEquals("set destination " + PLAYER.dx(3), client.actions.get(1));
		// eating and fleeing still run during the acid phase
		item(385, "Shark", "");
		client.boosted.put("HITPOINTS", 30);
		assertTrue(tick().containsAll(List.of("Eat", "Flee")));
		FleeTask.setFleeing(false);
		client.boosted.put("HITPOINTS", 99);
		TileOverlay overlay = scene.plugin.getOverlay();
		assertEquals(Set.of(PLAYER.dx(-1), PLAYER, PLAYER.dx(1), PLAYER.dx(2), PLAYER.dx(3)), field(overlay, "greenTiles"));
		assertEquals(Set.of(PLAYER.dx(-2), PLAYER.dx(4)), field(overlay, "redTiles"));

		client.actions.clear();
		// From +3 the east side is blocked at once, while west reaches -1 before the pool at -2,
		// so the walk turns back to -1.
		client.player.at = PLAYER.dx(3);
		tick();
		assertTrue(client.actions.contains("set destination " + PLAYER.dx(-1)), "back from the east end");

		client.objects.clear();
		client.actions.clear();
		// With no pools the task returns false, so it is not listed, and the green tiles are
		// emptied.
		assertFalse(tick().contains("Acid walk"));
		assertEquals(Set.of(), field(overlay, "greenTiles"));
	}

	@Test
	void dodgesTheFirebombAimedAtThePlayer()
	{
		fennenia("Attack");
		projectile(FightIds.fireballProjectileId, PLAYER.dy(1));
		// A fireball aimed one tile north does not trigger the dodge.
		assertFalse(tick().contains("Dodging fireball"));
		client.projectiles.clear();
		projectile(FightIds.fireballProjectileId, PLAYER);
		assertTrue(tick().contains("Dodging fireball"));
		assertTrue(client.actions.contains("set destination " + PLAYER.dx(2)));
		// The fireball is still tracked on the next tick, and a pool on the east tile sends the
		// step west.
		object(FightIds.acidPoolObjectId, PLAYER.dx(2));
		tick();
		assertTrue(client.actions.contains("set destination " + PLAYER.dx(-2)), "not onto acid");
	}

	@Test
	void alchsOnlyWhenConfigured()
	{
		fennenia("Attack");
		item(1201, "Rune kiteshield");
		assertFalse(actions().contains("cast HIGH_LEVEL_ALCHEMY on Rune kiteshield"));
		config("alch", true);
		assertTrue(actions().contains("cast HIGH_LEVEL_ALCHEMY on Rune kiteshield"));
		// Magic level 54 stops the alch.
		client.levels.put("MAGIC", 54);
		assertFalse(actions().contains("cast HIGH_LEVEL_ALCHEMY on Rune kiteshield"));
	}

	@Test
	void drinksPotionsWhenTheyAreDue()
	{
		fennenia("Attack");
		client.levels.put("RANGED", 99);
		item(2444, "Ranging potion(4)", "Drink");
		client.antifire = true;
		assertTrue(actions().contains("Ranging potion(4): Drink"));
		// A boosted 110 over a level of 99 means no drink is due.
		client.boosted.put("RANGED", 110);
		assertFalse(actions().contains("Ranging potion(4): Drink"));

		// antifire and prayer potions are found by hidden names (null)
		tick();
		assertFalse(thrownBy("AntifirePotionTask"));
		assertFalse(thrownBy("PrayerPotionTask"));
		// Antifire off and prayer at 20 make both tasks due, so both reach their failing lookups.
		client.antifire = false;
		client.boosted.put("PRAYER", 20);
		tick();
		assertTrue(thrownBy("AntifirePotionTask"));
		assertTrue(thrownBy("PrayerPotionTask"));
		// A fireball in flight keeps both tasks from running.
		projectile(FightIds.fireballProjectileId, PLAYER.dx(3));
		tick();
		assertFalse(thrownBy("AntifirePotionTask"));
		assertFalse(thrownBy("PrayerPotionTask"));
	}

	@Test
	void tickEatFindsNoTargetByItsHiddenName()
	{
		fennenia("Attack");
		// A guard stands next to the player, yet the tick-eat task picks no target.
		npc("Guard", 3010).at = PLAYER.dx(1);
		item(385, "Shark", "Eat");
		tick();
		assertFalse(client.actions.stream().anyMatch(action -> action.startsWith("Shark")));
		assertFalse(thrownBy("TickEatTask"));
	}

	@Test
	void walksToTheSafeSpotSouthOfTheNpc()
	{
		NPC npc = npc("Fennenia", 8058);
		npc.at = new WorldPoint(2269, 4060, 0);
		npc.size = 7;
		// The expected spot is 3 tiles east and 3 tiles south of the NPC's location.
		assertTrue(tick().contains("Walking to original safe spot"));
		assertEquals(List.of("set destination 2272,4057,0"), client.actions);
		client.player.at = new WorldPoint(2272, 4057, 0);
		// Once the player stands there, the walking task no longer runs.
		assertFalse(tick().contains("Walking to original safe spot"));
	}

	@SuppressWarnings("unchecked")
	static Set<WorldPoint> field(TileOverlay overlay, String name)
	{
		try
		{
			// Reads the overlay's private tile sets by reflection; a missing field fails the test
			// as an AssertionError.
			java.lang.reflect.Field field = TileOverlay.class.getDeclaredField(name);
			field.setAccessible(true);
			return (Set<WorldPoint>) field.get(overlay);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
