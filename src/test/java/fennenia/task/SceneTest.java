/*
 * Base for the task tests. Helpers put NPCs, items, objects, ground items, projectiles and config
 * values into an in-memory Client, and tick() runs the plug-in for one game tick on it, returning
 * the names of the tasks that acted. reset() clears the static state that would otherwise carry
 * over between tests. The first tick() starts the plug-in unless a test has already called start()
 * to change the plug-in before any tick.
 */
package fennenia.task;

import gg.normetro.client.RunScene;
import gg.normetro.client.util.Log;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.BeforeEach;

/** Builds a situation in the world model and runs the plug-in on it as the host does. */
abstract class SceneTest
{
	static final WorldPoint PLAYER = new WorldPoint(2272, 4054, 0);

	Client client = new Client();
	RunScene scene;
	/** the lines logged during the last tick */
	List<String> logged = List.of();

	@BeforeEach
	void reset()
	{
		// The fleeing flag is static, so it is cleared before each test.
		FleeTask.setFleeing(false);
		Log.take();
		// Each scene tick adds one, so the first tick runs at 101.
		client.tickCount = 100;
		client.player.at = PLAYER;
		// Moving by default; tests that need an idle player set this to false.
		client.player.moving = true;
		client.levels.put("HITPOINTS", 99);
		client.levels.put("PRAYER", 77);
		client.levels.put("MAGIC", 94);
	}

	void inLair()
	{
		client.instanced = true;
		client.mapRegions = new int[]{9023};
	}

	NPC fennenia(String action)
	{
		NPC npc = npc("Fennenia", 8061, action);
		npc.at = new WorldPoint(2269, 4060, 0);
		npc.size = 7;
		return npc;
	}

	NPC npc(String name, int id, String... actions)
	{
		NPC npc = new NPC();
		npc.name = name;
		npc.id = id;
		npc.actions = List.of(actions);
		// The default spot is 2272,4057, three tiles north of PLAYER.
		npc.at = PLAYER.dy(3);
		client.npcs.add(npc);
		return npc;
	}

	Item item(int id, String name, String... actions)
	{
		Item item = new Item();
		item.id = id;
		item.name = name;
		item.actions = List.of(actions);
		client.inventory.add(item);
		return item;
	}

	TileObject object(int id, WorldPoint at, String... actions)
	{
		TileObject object = new TileObject();
		object.id = id;
		object.name = "Object " + id;
		object.at = at;
		object.actions = List.of(actions);
		client.objects.add(object);
		return object;
	}

	TileItem ground(int id, String name, int price)
	{
		TileItem item = new TileItem();
		item.id = id;
		item.name = name;
		item.at = PLAYER.dx(1);
		item.actions = null;
		client.groundItems.add(item);
		client.prices.put(id, price);
		return item;
	}

	Projectile projectile(int id, WorldPoint target)
	{
		Projectile projectile = new Projectile();
		projectile.id = id;
		projectile.target = target;
		client.projectiles.add(projectile);
		return projectile;
	}

	void config(String key, Object value)
	{
		// Gson turns the value into a JSON tree, and a second call with the same key replaces the
		// first.
		client.config.add(key, new com.google.gson.Gson().toJsonTree(value));
	}

	void loadout(List<Integer> inventory, List<Integer> equipment)
	{
		config("bankLoadout", java.util.Map.of("loadout", java.util.Map.of("inventory", inventory, "equipment", equipment)));
	}

	/** starts the plug-in on the situation built so far */
	RunScene start()
	{
		scene = new RunScene(client);
		return scene;
	}

	/** starts the plug-in if need be and runs one tick; returns the tasks that acted */
	List<String> tick()
	{
		if (scene == null)
		{
			start();
		}
		// Drains lines logged at start-up or between ticks, so `logged` holds only this tick's
		// lines.
		Log.take();
		List<String> acted = scene.tick();
		logged = Log.take();
		return acted;
	}
}
