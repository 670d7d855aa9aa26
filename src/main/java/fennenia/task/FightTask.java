package fennenia.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class FightTask extends Task
{

	protected final SquireFenneniaConfig config;
	private static final int regionId;

	private final Client client;
	@Inject
	private SquireFenneniaPlugin plugin;

	protected FightTask(Client client, SquireFenneniaConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Override
	public boolean run()
	{
        if (isTrue(client.isInInstancedRegion() ? 1 : 0))
            return intConstants[0] != 0;
		if (isTrue(plugin.isRunning() ? 1 : 0))
			return intConstants[0] != 0;

		final int[] regions = client.getMapRegions();

		boolean exists = intConstants[0] != 0;

		for (int region : regions)
		{
			if (isEqual(region, regionId))
			{
				exists = intConstants[2] != 0;
				break;
			}
		}

		return exists && execute();
	}

	public abstract boolean execute();
    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }

    private static int[] intConstants;
    static {
        initIntConstants();
        regionId = intConstants[1];
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = "  ".length() & ("  ".length() ^ -" ".length());
        intConstants[1] = ~0x1440 & 0x377f;
        intConstants[2] = " ".length();
    }
}
