/*
 * Most methods are fresh lookups made on each call. The state kept here is the hazard list, which
 * FenneniaChatHandler fills and reads prune, and the tick stamps that tasks write so later tasks
 * in the same tick can tell the player is busy, has eaten or should hold an attack. Because
 * getActiveHazard prunes the list, shouldSkipAttack and canLoot change it too.
 */
package fennenia.task;

import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;

/**
 * What the tasks share about the fight: Fennenia and its spawn, the hazards in the air and the ticks of the last
 * attack, meal and action.
 */
@Singleton
public class GameContext
{
	/**
	 * Health is scaled from the bar to this total: ratio 40 of scale 100 gives 40 * 750 / 100 =
	 * 300. Multiplying before dividing keeps the integer result from rounding down early.
	 */
	private static final int FULL_HEALTH = 750;

	private final Client client;
	private final LootHandler lootHandler;
	private final SquireFenneniaConfig config;
	/**
	 * Records are kept in the order first seen, so the oldest projectile still in flight is the
	 * active one.
	 */
	private final List<ProjectileRecord> hazards = new ArrayList<>();
	/**
	 * Each stamp is -1 until first set, and each is compared with the current tick count.
	 */
	private int lastTick = -1;
	private int lastConsumeTick = -1;
	private int lastEatTick = -1;
	private int lastActionTick = -1;

	@Inject
	public GameContext(Client client, LootHandler lootHandler, SquireFenneniaConfig config)
	{
		this.client = client;
		this.lootHandler = lootHandler;
		this.config = config;
	}

	// the nearest living Fennenia, awake (it can be attacked) or asleep (it can be poked)
	public static NPC findFennenia(boolean awake)
	{
		return NPCs.getNearest(npc -> "Fennenia".equals(npc.getName()) && !npc.isDead() && npc.hasAction(awake ? "Attack" : "Poke"));
	}

	// Fennenia's hitpoints as its health bar shows them; full while no bar shows
	public static int getFenneniaHealth()
	{
		NPC fennenia = findFennenia(true);
		if (fennenia == null || fennenia.getHealthScale() <= 0)
		{
			return FULL_HEALTH;
		}
		return fennenia.getHealthRatio() * FULL_HEALTH / fennenia.getHealthScale();
	}

	public static NPC getZombifiedSpawn()
	{
		return NPCs.getNearest(npc -> "Zombified Spawn".equals(npc.getName()) && !npc.isDead());
	}

	// a special phase is on: the zombified spawn is out or acid is in the air
	public static boolean isSpecBlocked()
	{
		return getZombifiedSpawn() != null || !Projectiles.getAll(FightIds.acidProjectileId).isEmpty();
	}

	public boolean isZombifiedSpawnActive()
	{
		return getZombifiedSpawn() != null;
	}

	public void addHazard(ProjectileRecord record)
	{
		// Projectiles are matched by identity, so a projectile reported on later ticks keeps its
		// first record and tick.
		if (hazards.stream().noneMatch(known -> known.getProjectile() == record.getProjectile()))
		{
			hazards.add(record);
		}
	}

	// the first recorded firebomb or acid that is still in the air
	public ProjectileRecord getActiveHazard()
	{
		List<?> inAir = Projectiles.getAll(FightIds.fireballProjectileId, FightIds.acidProjectileId);
		// Every record whose projectile is no longer in flight is dropped before answering.
		hazards.removeIf(record -> !inAir.contains(record.getProjectile()));
		return hazards.isEmpty() ? null : hazards.get(0);
	}

	public int getLastTick()
	{
		return lastTick;
	}

	public void setLastTick(int lastTick)
	{
		this.lastTick = lastTick;
	}

	public void setLastConsumeTick(int lastConsumeTick)
	{
		this.lastConsumeTick = lastConsumeTick;
	}

	public int getLastEatTick()
	{
		return lastEatTick;
	}

	public void setLastEatTick(int lastEatTick)
	{
		this.lastEatTick = lastEatTick;
	}

	public void setLastActionTick(int lastActionTick)
	{
		this.lastActionTick = lastActionTick;
	}

	public boolean isBusy()
	{
		int tick = client.getTickCount();
		// The player is busy if something was eaten or done on this very tick, or if the player is
		// still moving.
		return lastConsumeTick == tick || lastActionTick == tick || Players.getLocal().isMoving();
	}

	public boolean shouldSkipAttack()
	{
		return lastConsumeTick == client.getTickCount() || getActiveHazard() != null;
	}

	public boolean shouldEatEarly()
	{
		return Combat.isVenomed() || isZombifiedSpawnActive();
	}

	// no hazard is in the air and the last drop still lies on the ground
	public boolean canLoot()
	{
		// With no drop seen yet, or after reset, the id list is empty and nothing on the ground
		// counts as loot.
		return getActiveHazard() == null && !TileItems.getAll(item -> lootHandler.getItemIds().contains(item.getId())).isEmpty();
	}

	public EquipmentSetup getMainGear()
	{
		return config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();
	}
}
