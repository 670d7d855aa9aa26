package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Attack", priority = 10, register = true)
public class AttackNpcTask extends FenneniaBaseTask
{
	@Inject
	protected AttackNpcTask(final Client client, final GameContext gameContext, final SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	@Override
	public boolean execute()
	{
		final NPC fenneniaNpc = GameContext.findFennenia(true);

		if (isNull(fenneniaNpc))
		{
			return false;
		}

		final NPC zombified = NPCs.getNearest(strings[0]);

		if (nonNull(zombified) && isZero(zombified.isDead() ? 1 : 0))
		{
			if (Inventory.contains(values[2]))
			{
				Inventory.getFirst(values[2]).interact(strings[1]);
			}

			Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, zombified);
			return false;
		}

		if (isNonZero(this.gameContext.shouldSkipAttack() ? 1 : 0))
		{
			return false;
		}

		// without the special attack enabled, switch to the regular gear first
		if (isZero(Combat.isSpecEnabled() ? 1 : 0))
		{
			Gear.swapTo(this.gameContext.getMainGear().getIds());
		}

		fenneniaNpc.interact(strings[2]);

		return false;
	}

	private static final int LARGE_NUMBER;
	private static int[] values;
	private static String[] strings;
	private static final String EXTRA_TEXT;

	static
	{
		initValues();
		initStrings();
		LARGE_NUMBER = values[4];
		EXTRA_TEXT = strings[3];
		SMALL_NUMBER = values[6];
	}

	private static final int SMALL_NUMBER;

	private static void initStrings()
	{
		strings = new String[values[7]];
		strings[0] = decryptCipher("", "");
		strings[1] = decryptXor("", "");
		strings[2] = decryptXor("", "");
		strings[3] = decryptXor("", "");
	}

	// decodes a Base64 string table entry with a cipher keyed by the digest of the key
	private static String decryptCipher(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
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

	// decodes a Base64 string table entry by XOR-ing it with the repeated key
	private static String decryptXor(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder()
			.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = values[1];
		final char[] chars = encoded.toCharArray();
		int index = values[1];
		while (isLessThan(index, chars.length))
		{
			builder.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			index++;
		}
		return String.valueOf(builder);
	}

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}

	private static boolean nonNull(Object obj)
	{
		return obj != null;
	}

	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}

	private static boolean isNonZero(int val)
	{
		return val != 0;
	}

	private static boolean isZero(int val)
	{
		return val == 0;
	}

	private static void initValues()
	{
		values = new int[8];
		values[0] = " ".length();
		values[1] = "   ".length() & ("   ".length() ^ -" ".length());
		values[2] = -(~0x462 & 0x2ee7) & (~0x4130 & 0x7bfe);
		values[3] = "  ".length();
		values[4] = -(~0x7d82 & 0x7fcf) & (~0xb1 & 0x7ffd);
		values[5] = "   ".length();
		values[6] = ~0x2040 & 0x3f58;
		values[7] = 0xf7 ^ 0xc0 ^ (0x29 ^ 0x1a);
	}
}
