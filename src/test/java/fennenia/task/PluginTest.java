/*
 * Plugin-level tests cover start and stop with overlay registration and event handlers, and kill
 * counting from chat. They also cover info box and tile overlay drawing, and the answers
 * GameContext gives once FenneniaChatHandler and LootHandler have been fed events.
 */
package fennenia.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.util.Log;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;

import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class PluginTest extends SceneTest
{
	@Test
	void startsWithOverlaysAndHandlersAndStopsCleanly()
	{
		client.prices.put(536, 2000);
		start();
		OverlayManager overlays = scene.injector.getInstance(OverlayManager.class);
		assertEquals(List.of(TileOverlay.class, FenneniaInfoBox.class), overlays.getOverlays().stream().map(Object::getClass).toList());
		assertTrue(scene.plugin.isRunning());

		scene.eventBus.post(new NpcLootReceived(List.of(new ItemStack(536, 3))));
		// Three items of 536 at 2000 each give 6000.
		assertEquals(6000, scene.plugin.getLootValue());
		LootHandler lootHandler = scene.injector.getInstance(LootHandler.class);
		assertEquals(List.of(536), lootHandler.getItemIds());

		// After forceStop the overlays are gone and loot events no longer reach the handler, so
		// its ids stay at 536 and a tick runs no task.
		scene.plugin.forceStop();
		assertTrue(overlays.getOverlays().isEmpty());
		scene.eventBus.post(new NpcLootReceived(List.of(new ItemStack(1751, 1))));
		assertEquals(List.of(536), lootHandler.getItemIds());
		assertEquals(List.of(), scene.tick());
	}

	@Test
	void chatMessageCountsAKillAndRequestsTheDeathClaim()
	{
		start();
		// The kill is counted before the handler throws, and the stop is still requested.
		scene.eventBus.post(new ChatMessage("anything"));
		// the hidden kill text decodes to "" and matches every message; the hidden stop text is null and throws
		assertEquals(1, scene.plugin.getKillCount());
		assertTrue(Log.take().stream().anyMatch(line -> line.startsWith("Exception in SquireFenneniaPlugin.onChatMessage")));
		assertTrue(scene.plugin.isStopRequested());
	}

	@Test
	void infoBoxDrawsOnlyWhilePaintIsOn()
	{
		start();
		FenneniaInfoBox infoBox = scene.injector.getInstance(FenneniaInfoBox.class);
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		// its hidden format text is null, so drawing the lines throws
		assertThrows(NullPointerException.class, () -> infoBox.render(image.createGraphics()));
		// With paint disabled, render returns null before drawing anything.
		client.paintDisabled = true;
		assertNull(infoBox.render(image.createGraphics()));
	}

	@Test
	void tileOverlayDrawsTheTilesInTheLairWithDebugOn()
	{
		inLair();
		config("debug", true);
		start();
		TileOverlay overlay = scene.plugin.getOverlay();
		overlay.setRedTiles(Set.of(PLAYER.dx(2)));
		BufferedImage image = new BufferedImage(Perspective.CANVAS, Perspective.CANVAS, BufferedImage.TYPE_INT_ARGB);
		overlay.render(image.createGraphics());
		// Canvas centre minus half a tile is the left edge of the centre tile; two tiles more is
		// the left edge of the tile at PLAYER.dx(2). That edge is red, while the centre tile's
		// edge stays transparent.
		int edge = Perspective.CANVAS / 2 - Perspective.TILE / 2 + 2 * Perspective.TILE;
		assertEquals(Color.RED.getRGB(), image.getRGB(edge, Perspective.CANVAS / 2));
		assertEquals(0, image.getRGB(Perspective.CANVAS / 2 - Perspective.TILE / 2, Perspective.CANVAS / 2));

		config("debug", false);
		BufferedImage off = new BufferedImage(Perspective.CANVAS, Perspective.CANVAS, BufferedImage.TYPE_INT_ARGB);
		// With debug off, render returns null and leaves the image untouched.
		assertNull(overlay.render(off.createGraphics()));
		assertEquals(0, off.getRGB(edge, Perspective.CANVAS / 2));
	}

	@Test
	void chatHandlerFeedsAttacksAndHazardsToTheContext()
	{
		NPC fennenia = fennenia("Attack");
		start();
		GameContext context = scene.injector.getInstance(GameContext.class);
		fennenia.animation = 7952;
		scene.eventBus.post(new AnimationChanged(fennenia));
		// The scene's clock starts at 100, so the animation stamps tick 100.
		assertEquals(100, context.getLastTick());

		Projectile firebomb = projectile(FightIds.fireballProjectileId, PLAYER);
		// The hazard is recorded with the clock at 103 and its target tile, and it makes
		// shouldSkipAttack true.
		client.tickCount = 103;
		scene.eventBus.post(new GameTick());
		assertSame(firebomb, context.getActiveHazard().getProjectile());
		assertEquals(PLAYER, context.getActiveHazard().getLocation());
		assertEquals(103, context.getActiveHazard().getTick());
		assertTrue(context.shouldSkipAttack());

		// With the projectile gone, getActiveHazard prunes the record and returns null.
		client.projectiles.clear();
		assertNull(context.getActiveHazard());
		assertFalse(context.shouldSkipAttack());
	}

	@Test
	void contextAnswersLootSpawnAndSpecialPhase()
	{
		fennenia("Attack").healthRatio = 40;
		client.npcs.get(0).healthScale = 100;
		ground(536, "Dragon bones", 2000);
		start();
		GameContext context = scene.injector.getInstance(GameContext.class);
		// Ratio 40 of scale 100 gives 300 of 750.
		assertEquals(300, GameContext.getFenneniaHealth());
		// Before any NpcLootReceived the handler's id list is empty, so the bones on the ground do
		// not count.
		assertFalse(context.canLoot());
		scene.eventBus.post(new NpcLootReceived(List.of(new ItemStack(536, 1))));
		assertTrue(context.canLoot());
		// With the ground cleared there is nothing left to loot.
		client.groundItems.clear();
		assertFalse(context.canLoot());

		assertFalse(GameContext.isSpecBlocked());
		projectile(FightIds.acidProjectileId, PLAYER);
		assertTrue(GameContext.isSpecBlocked());
		client.projectiles.clear();
		NPC spawn = npc("Zombified Spawn", 8063);
		assertTrue(context.isZombifiedSpawnActive());
		assertTrue(GameContext.isSpecBlocked());
		// A dead spawn no longer counts as active.
		spawn.dead = true;
		assertFalse(context.isZombifiedSpawnActive());
		// Venom alone is enough for early eating.
		client.venomed = true;
		assertTrue(context.shouldEatEarly());
	}
}
