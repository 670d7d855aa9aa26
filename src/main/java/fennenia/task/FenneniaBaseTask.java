package fennenia.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

public abstract class FenneniaBaseTask extends Task
{
	@Inject
	protected InventoryItemPicker helper;
	protected final Client client;
	protected final GameContext gameContext;
	protected final SquireFenneniaConfig config;
	@Inject
	protected SquireFenneniaPlugin plugin;
	@Inject
	protected FenneniaChatHandler chatHandler;

	@Inject
	protected FenneniaBaseTask(final Client client, final GameContext gameContext, final SquireFenneniaConfig squireFenneniaConfig)
	{
		this.client = client;
		this.config = squireFenneniaConfig;
		this.gameContext = gameContext;
	}

	public boolean run()
	{
		if (isZero(this.client.isInInstancedRegion() ? 1 : 0))
		{
			return false;
		}

		// only act while map region 9023 is loaded
		boolean acid = false;
		for (final int i : this.client.getMapRegions())
		{
			if (i == REGION_ID)
			{
				acid = values[2] != 0;
				break;
			}
		}

		return acid && isNonZero(execute() ? 1 : 0);
	}

	public abstract boolean execute();

	protected boolean hasLootCapacity()
	{
		return Inventory.getCount(item -> item.hasAction(strings[1])) + TileItems.getAll(this::shouldLoot).size() >= this.config.multiple();
	}

	public boolean shouldLoot(final TileItem tileItem)
	{
		final ItemComposition itemComposition = this.client.getItemComposition(tileItem.getId());

		if (isNull(itemComposition))
		{
			return false;
		}

		if (isNull(itemComposition.getInventoryActions()))
		{
			return false;
		}

		for (final String action : itemComposition.getInventoryActions())
		{
			if (isNonZero(strings[0].equals(action) ? 1 : 0))
			{
				return values[2] != 0;
			}
		}

		return values[0] != 0;
	}

	private static final int REGION_ID;
	private static String[] strings;
	private static int[] values;

	static
	{
		initValues();
		initStrings();
		REGION_ID = values[1];
	}

	private static boolean isEqual(int left, int right)
	{
		return left == right;
	}

	private static boolean isZero(int val)
	{
		return val == 0;
	}

	private static void initValues()
	{
		values = new int[5];
		values[0] = (0x45 ^ 0x5f) & ~(0x1c ^ 6);
		values[1] = ~0x48c0 & 0x6bff;
		values[2] = " ".length();
		values[3] = "  ".length();
		values[4] = 113 + 66 - 57 + 20 ^ 3 + 59 - 54 + 126;
	}

	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}

	private static boolean isNonZero(int val)
	{
		return val != 0;
	}

	private static void initStrings()
	{
		strings = new String[values[3]];
		strings[0] = decryptDes("", "RQUJE");
		strings[1] = decryptBlowfish("", "");
	}

	// decodes a Base64 string table entry with Blowfish keyed by the digest of the key
	private static String decryptBlowfish(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(values[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// decodes a Base64 string table entry with DES keyed by the truncated digest of the key
	private static String decryptDes(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), values[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(values[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}
}
