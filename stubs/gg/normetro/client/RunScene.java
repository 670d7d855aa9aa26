// The example start: does the host's part for the plug-in and no more. It loads a scene into the world model,
// builds the injector as RuneLite does for a plug-in, starts the plug-in, posts the scene's timed events, runs the
// ticks and prints what each did, then draws the plug-in's overlays to PNG files.
// Usage: RunScene <scene.json> [ticks] [output folder]
package gg.normetro.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class RunScene
{
	public final Client client;
	public final SquireFenneniaPlugin plugin = new SquireFenneniaPlugin();
	public final EventBus eventBus;
	public final Injector injector;
	private int ticks;

	public RunScene(Client client)
	{
		this.client = client;
		Static.setClient(client);
		Injector parent = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client));
		injector = parent.createChildInjector(binder ->
		{
			binder.bind(SquireFenneniaPlugin.class).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.startUp();
	}

	/** one game tick: the scene's events for it, then the plug-in's tasks; returns the tasks that acted */
	public List<String> tick()
	{
		ticks++;
		client.tickCount++;
		for (JsonObject event : client.events)
		{
			if (event.get("tick").getAsInt() == ticks)
			{
				eventBus.post(toEvent(event));
			}
		}
		eventBus.post(new GameTick());
		return plugin.tick();
	}

	private Object toEvent(JsonObject event)
	{
		switch (event.get("type").getAsString())
		{
			case "chat":
				return new ChatMessage(event.get("message").getAsString());
			case "loot":
				List<ItemStack> items = new ArrayList<>();
				event.getAsJsonArray("items").forEach(i -> items.add(new ItemStack(i.getAsJsonObject().get("id").getAsInt(), i.getAsJsonObject().get("quantity").getAsInt())));
				return new NpcLootReceived(items);
			case "varp":
				return new VarbitChanged(event.get("id").getAsInt());
			case "hitsplat":
				return new HitsplatApplied(actor(event.get("actor").getAsString()));
			case "animation":
				Actor actor = actor(event.get("actor").getAsString());
				actor.animation = event.get("animation").getAsInt();
				return new AnimationChanged(actor);
			default:
				throw new IllegalArgumentException("unknown event " + event);
		}
	}

	private Actor actor(String name)
	{
		return "player".equals(name) ? client.player : client.npcs.stream().filter(n -> name.equals(n.getName())).findFirst().orElseThrow();
	}

	/** draws each overlay the plug-in added into its own PNG file */
	public void renderOverlays(Path folder) throws IOException
	{
		Files.createDirectories(folder);
		for (Overlay overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			// Each overlay is drawn once on its own 480-pixel square image, with no position or
			// layout, unlike RuneLite's overlay renderer, which places all overlays together on
			// the game canvas.
			BufferedImage image = new BufferedImage(Perspective.CANVAS, Perspective.CANVAS, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			try
			{
				overlay.render(graphics);
			}
			catch (RuntimeException e)
			{
				Log.info("Exception in " + overlay.getClass().getSimpleName() + ": " + e);
			}
			graphics.dispose();
			File file = folder.resolve(overlay.getClass().getSimpleName() + ".png").toFile();
			ImageIO.write(image, "png", file);
			System.out.println("wrote " + file);
		}
	}

	public static void main(String[] args) throws IOException
	{
		Client client = new Gson().fromJson(Files.readString(Path.of(args[0])), Client.class);
		RunScene scene = new RunScene(client);
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 10;
		for (int i = 1; i <= ticks && scene.plugin.isActive(); i++)
		{
			List<String> acted = scene.tick();
			System.out.println("tick " + client.tickCount + ": " + acted);
			client.actions.forEach(action -> System.out.println("  action: " + action));
			client.actions.clear();
			Log.take().forEach(line -> System.out.println("  log: " + line));
		}
		scene.renderOverlays(Path.of(args.length > 2 ? args[2] : "out"));
		Log.take().forEach(line -> System.out.println("  log: " + line));
		scene.plugin.forceStop();
		System.out.println("stopped; kills " + scene.plugin.getKillCount() + ", loot value " + scene.plugin.getLootValue());
	}
}
