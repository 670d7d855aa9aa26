/*
 * Two subscribers write into the shared GameContext. When the awake Fennenia's animation changes
 * to a real one, the current tick is stored as its last attack. On each game tick, every fireball
 * and acid projectile in flight is recorded with that tick and its target tile.
 */
package fennenia.task;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Projectiles;

/**
 * Feeds the game context the fight's events: Fennenia's attacks and the hazards it throws.
 */
@Singleton
public class FenneniaChatHandler
{
	private final Client client;
	private final GameContext gameContext;

	@Inject
	public FenneniaChatHandler(Client client, GameContext gameContext)
	{
		this.client = client;
		this.gameContext = gameContext;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		// The actor is compared by identity with the NPC found now; -1 means no animation, so
		// resets are ignored.
		if (event.getActor() == GameContext.findFennenia(true) && event.getActor().getAnimation() != -1)
		{
			gameContext.setLastTick(client.getTickCount());
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// A projectile seen again on later ticks is passed on every time, and GameContext keeps
		// only its first record.
		for (Projectile projectile : Projectiles.getAll(FightIds.fireballProjectileId, FightIds.acidProjectileId))
		{
			gameContext.addHazard(new ProjectileRecord(projectile, client.getTickCount(), projectile.getTargetPoint()));
		}
	}
}
