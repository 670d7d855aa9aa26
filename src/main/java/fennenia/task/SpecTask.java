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

@TaskDesc(name = "Spec", priority = 11, blocking = true)
public class SpecTask extends FenneniaBaseTask
{
	static {
		initConstants();
		initStrings();
	}
	@Inject
	protected SpecTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	@Override
	public boolean execute() {
		if (isNull(GameContext.findFennenia(isNonZero(constants[0])))) {
			return isNonZero(constants[1]);
		}
		if (isNotNull(Projectiles.getNearest(new int[] { constants[2] }))) {
			return isNonZero(constants[1]);
		}
		if (isNonZero(GameContext.isSpecBlocked() ? 1 : 0)) {
			return isNonZero(constants[1]);
		}
		if (isZero(Combat.isSpecEnabled() ? 1 : 0) &&
				!isLessThan(Combat.getSpecEnergy(), constants[3])) {
			if (isLessThan(GameContext.getFenneniaHealth(), constants[4])) {
				return isNonZero(constants[1]);
			}

			// Equip the spec weapon first if it is still in the inventory
			Item specWeapon = Inventory.getFirst(new int[]{constants[6], constants[7] });
			if (isNotNull(specWeapon)) {
				if (isNonZero(Inventory.isFull() ? 1 : 0)) {
					helper.interactWithItem();
					return isNonZero(constants[0]);
				}
				specWeapon.interact(strings[constants[1]]);
			}
			Combat.toggleSpec();
			return isNonZero(constants[0]);
		}
		return isNonZero(constants[1]);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static String decrypt(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
			MessageDigest sha = MessageDigest.getInstance("");
			keyBytes = sha.digest(keyBytes);
			keyBytes = Arrays.copyOf(keyBytes, constants[8]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKeySpec);
			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 1481;
		constants[3] = 50;
		constants[4] = 375;
		constants[5] = 2;
		constants[6] = 11804;
		constants[7] = 20370;
		constants[8] = 8;
	}

	private static void initStrings() {
		strings = new String[constants[0]];
		strings[constants[1]] = decrypt("", "");
	}

	private static int[] constants;

	private static String[] strings;
}
