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
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Prayer pot", priority = 110)
public class PrayerPotionTask extends FenneniaBaseTask
{
	@Inject
	protected PrayerPotionTask(Client client, GameContext gameContext, SquireFenneniaConfig config)
	{
		super(client, gameContext, config);
	}

	private static void initConstants()
	{
		constants = new int[7];
		constants[0] = 20;
		constants[1] = 0;
		constants[2] = 1;
		// projectile id that blocks drinking
		constants[3] = 1481;
		constants[4] = 2;
		constants[5] = 3;
		// DES key length in bytes
		constants[6] = 8;
	}

	@Override
	public boolean execute()
	{
		if (client.getBoostedSkillLevel(Skill.PRAYER) > 20)
		{
			return false;
		}
		if (isNotNull(Projectiles.getNearest(new int[] {constants[3]})))
		{
			return false;
		}

		final Item pot = Inventory.getFirst(item -> item.getName().toLowerCase().contains(lookupStrings[constants[2]]) || item.getName().toLowerCase().contains(lookupStrings[constants[4]]));
		if (isNull(pot))
		{
			return false;
		}

		pot.interact(lookupStrings[constants[1]]);
		gameContext.setLastConsumeTick(client.getTickCount());
		return true;
	}

	private static boolean isNotNull(Object n)
	{
		return n != null;
	}

	private static boolean isNull(Object n)
	{
		return n == null;
	}

	private static void initStrings()
	{
		lookupStrings = new String[constants[5]];
		lookupStrings[constants[1]] = decrypt("", "");
		lookupStrings[constants[2]] = decrypt("", "");
		lookupStrings[constants[4]] = decryptDes("", "");
	}

	// decrypts the Base64 input with a key taken from the digest of the given key
	private static String decrypt(final String ciphertext, final String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final SecretKeySpec secret_key = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");

			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secret_key);

			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// DES-decrypts the Base64 input with a key cut from the digest of the given key
	private static String decryptDes(final String ciphertext, final String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final SecretKeySpec secret_key = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");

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

	static
	{
		initConstants();
		initStrings();
	}

	private static String[] lookupStrings;
	private static int[] constants;
}
