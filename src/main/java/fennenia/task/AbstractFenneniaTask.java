/*
 * Base for tasks whose run result combines a fixed gate with a subclass check. Because
 * isConditionMet sits last in the && chain, it is evaluated only when the instance, plugin and
 * region tests have already passed.
 */
package fennenia.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.util.Arrays;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class AbstractFenneniaTask extends Task {

	@Inject
	private SquireFenneniaPlugin plugin;

	private static final int firstRellekkaRegion = 10553;
	public static final int secondRellekkaRegion = 10552;

	private final Client client;
	protected final SquireFenneniaConfig config;

	protected AbstractFenneniaTask(Client client, SquireFenneniaConfig config) {
		this.client = client;
		this.config = config;
	}

	@Override
	public boolean run() {
		// only outside instances, while the plugin is not running and one of the two regions is loaded
		return !client.isInInstancedRegion() && !plugin.isRunning() && Arrays.stream(client.getMapRegions()).anyMatch((i) -> i == secondRellekkaRegion || i == firstRellekkaRegion)
        		&& isConditionMet();
	}

	/**
	 * Called only after the gate in run succeeds, so implementations may assume a non-instanced
	 * region with one of the two region ids loaded.
	 */
	public abstract boolean isConditionMet();

}
