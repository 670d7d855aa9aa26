package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Antifire Potion", priority = 110)
public class AntifirePotionTask extends FenneniaBaseTask
{
	@Inject
	protected AntifirePotionTask(Client client, GameContext gameContext, SquireFenneniaConfig config)
	{
		super(client, gameContext, config);
	}

	@Override
	public boolean execute()
	{
		if (Combat.isSuperAntifired() || Combat.isAntifired())
		{
			return false;
		}

		if (isNotNull(gameContext.getActiveHazard()))
		{
			return false;
		}
		if (isNotNull(Projectiles.getNearest(new int[] {constants[2]})))
		{
			return false;
		}

		final Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(lookupStrings[1]) && item.hasAction(lookupStrings[2]));
		if (isNull(potion))
		{
			return false;
		}

		potion.interact(lookupStrings[0]);
		gameContext.setLastConsumeTick(client.getTickCount());
		return true;
	}

	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 1;
		// projectile id that blocks drinking
		constants[2] = 1481;
		constants[3] = 2;
		constants[4] = 3;
		// DES key length in bytes
		constants[5] = 8;
	}

	private static void initStrings()
	{
		lookupStrings = new String[constants[4]];
		lookupStrings[constants[0]] = xorDecode("", "");
		lookupStrings[constants[1]] = decryptDes("", "");
		lookupStrings[constants[3]] = decryptDes("", "");
	}

	// DES-decrypts the Base64 input with a key cut from the digest of the given key
	private static String decryptDes(final String ciphertext, final String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final SecretKeySpec secret_key = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");

			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secret_key);

			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(Object n)
	{
		return n != null;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static boolean isNull(Object n)
	{
		return n == null;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String xorDecode(String in, final String key)
	{
		in = new String(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int index = constants[0];
		final char[] chars = in.toCharArray();
		final int n = chars.length;

		for (int i = constants[0]; isLess(i, n); ++i)
		{
			final char ch = chars[i];
			builder.append((char) (ch ^ keyChars[index % keyChars.length]));
			++index;
		}

		return String.valueOf(builder);
	}

	static
	{
		initConstants();
		initStrings();
	}

	private static String[] lookupStrings;
	private static int[] constants;
}
