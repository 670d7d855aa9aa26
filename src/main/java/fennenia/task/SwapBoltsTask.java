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
import net.runelite.api.NPC;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Swapping bolts", priority = 50)
public class SwapBoltsTask extends FenneniaBaseTask
{
	private static final int threshold;
	private static int[] constants;
	private static String[] strings;

	private static int compareDoubles(double d1, double d2) {
		return d1 > d2 ? 1 : d1 == d2 ? 0 : -1;
	}
	static {
		initConstants();
		initStrings();
		threshold = constants[6];
	}
	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	@Inject
	protected SwapBoltsTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	private static boolean isLessThan3(int n, int n2) {
		return n < n2;
	}

	private static boolean isPositive(int n) {
		return n > 0;
	}

	private static String decrypt(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
			MessageDigest sha = MessageDigest.getInstance("");
			keyBytes = sha.digest(keyBytes);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretKeySpec);
			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encryptedText, String secretKey) {
		try {
			byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
			MessageDigest sha = MessageDigest.getInstance("");
			keyBytes = sha.digest(keyBytes);
			keyBytes = Arrays.copyOf(keyBytes, constants[8]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKeySpec);
			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		strings = new String[constants[7]];
		strings[constants[1]] = decryptDes("", "");
		strings[constants[0]] = decodeThing("", "");
		strings[constants[2]] = decryptDes("", "");
		strings[constants[3]] = decodeThing("", "");
		strings[constants[4]] = decrypt("", "");
		strings[constants[5]] = decrypt("", "");
	}

	private static String decodeThing(String encodedText, String secretKey)
	{
		encodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedText = new StringBuilder();
		char[] keyChars = secretKey.toCharArray();
		for (int i = constants[1], j = constants[1]; isLessThan3(i, encodedText.length()); i++, j++) {
			char encodedChar = encodedText.charAt(i);
			char keyChar = keyChars[j % keyChars.length];
			char decodedChar = (char)(encodedChar ^ keyChar);
			decodedText.append(decodedChar);
		}
		return decodedText.toString();
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 35;
		constants[7] = 6;
		constants[8] = 8;
	}

	@Override
	public boolean execute() {
		NPC fennenia = GameContext.findFennenia(isNonZero(constants[0]));
		if (isNull(fennenia)) {
			return isNonZero(constants[1]);
		}
		int healthScale = fennenia.getHealthScale();
		double healthPercent = (double) fennenia.getHealthRatio() / healthScale * 100.0D;
		Item bolts = null;
		// Above 35% health one bolt type is used, otherwise the other
		if (isPositive(compareDoubles(healthPercent, threshold))) {
			bolts = Inventory.getFirst((i) -> (isNonZero(i.getName().contains(strings[constants[4]]) ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(strings[constants[5]]) ? 1 : 0)));
		} else {
			bolts = Inventory.getFirst((i) -> (isNonZero(i.getName().contains(strings[constants[2]]) ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(strings[constants[3]]) ? 1 : 0)));
		}

		if (isNull(bolts)) {
			return isNonZero(constants[1]);
		}
		if (isZero(bolts.hasAction(new String[] { strings[constants[1]] }) ? 1 : 0)) {
			return isNonZero(constants[1]);
		}
		bolts.interact(strings[constants[0]]);
		return isNonZero(constants[0]);
	}

	private static boolean isZero(int n) {
		return n == 0;
	}
}
