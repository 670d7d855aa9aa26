// Stand-in for RuneLite's Client: a plain in-memory model of the game world, loaded from a JSON scene with Gson.
// It does not simulate the game; actions are recorded in `actions`.
package net.runelite.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

public class Client
{
	public int tickCount;
	public int[] mapRegions = new int[0];
	public boolean instanced;
	public boolean loading;
	public boolean paintDisabled;
	public Player player = new Player();
	public List<NPC> npcs = new ArrayList<>();
	public List<Item> inventory = new ArrayList<>();
	public Map<EquipmentInventorySlot, Item> equipment = new HashMap<>();
	public List<TileItem> groundItems = new ArrayList<>();
	public List<TileObject> objects = new ArrayList<>();
	public List<Projectile> projectiles = new ArrayList<>();
	public List<Widget> widgets = new ArrayList<>();
	/** levels and boosted levels by skill name, e.g. "HITPOINTS" */
	public Map<String, Integer> levels = new HashMap<>();
	public Map<String, Integer> boosted = new HashMap<>();
	public Map<Integer, Integer> varbits = new HashMap<>();
	public Map<Integer, Integer> prices = new HashMap<>();
	public List<String> activePrayers = new ArrayList<>();
	public int specEnergy;
	public boolean specEnabled, venomed, poisoned, antifire, superAntifire;
	public boolean bankOpen, pinWindowOpen;
	/** "continue", "options" or "input" while a dialog shows */
	public String dialog;
	public boolean insideHouse, poolDrinkUseful, canEnterHouse;
	public String houseLocation;
	public int[] runePouch = new int[0];
	public WorldPoint destination;
	/** values of config items, by key, that replace their defaults */
	public JsonObject config = new JsonObject();
	/** timed events the host posts: {"tick": 2, "type": "chat", ...} */
	public List<JsonObject> events = new ArrayList<>();
	public transient List<String> actions = new ArrayList<>();

	public void record(String action)
	{
		actions.add(action);
	}

	public JsonElement configValue(String key)
	{
		return config.get(key);
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public int getPlane()
	{
		return player.getWorldLocation().getPlane();
	}

	public Player getLocalPlayer()
	{
		return player;
	}

	public GameState getGameState()
	{
		// Only LOADING or LOGGED_IN; RuneLite's client also reports the login screen, hopping and
		// other states.
		return loading ? GameState.LOADING : GameState.LOGGED_IN;
	}

	public int getRealSkillLevel(Skill skill)
	{
		return levels.getOrDefault(skill.name(), 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boosted.getOrDefault(skill.name(), getRealSkillLevel(skill));
	}

	/**
	 * Only items held, worn or on the ground are found here; any other id gets a composition with
	 * no actions, while RuneLite's client looks up any item's definition.
	 */
	public ItemComposition getItemComposition(int id)
	{
		List<Item> all = new ArrayList<>(inventory);
		all.addAll(equipment.values());
		for (Item item : all)
		{
			if (item.getId() == id)
			{
				return new ItemComposition(item.actions);
			}
		}
		for (TileItem item : groundItems)
		{
			if (item.getId() == id)
			{
				return new ItemComposition(item.actions);
			}
		}
		return new ItemComposition(null);
	}

	public LocalPoint getLocalDestinationLocation()
	{
		return destination == null ? null : LocalPoint.fromWorld(this, destination);
	}
}
