/*
 * Combat escape check run as a registered task. `execute` runs food, prayer, venom and
 * recent-damage checks. When any one fires, it logs a message, tries to leave through the house or
 * a teleport item, and sets a static fleeing flag that other code can read. The hitsplat
 * subscriber feeds the recent-damage check by recording the game tick whenever the local player is
 * hit. Log messages and item text come from a string table that the static initializer fills after
 * the integer table.
 */
package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

/**
 * Decides when to leave the fight and escapes via the house or a teleport item.
 */
@TaskDesc(
        name = "Flee",
        priority = 108,
        register = true)
public class FleeTask extends FenneniaBaseTask {
	
    /**
     * Holds decoded text used for log lines and for matching item actions or names; indexes come
     * from constants, and an entry is null if its decoder threw.
     */
    private static String[] stringTable;

	
	/**
	 * The slot count and every index come from constants, so this must run after initConstants or
	 * it fails on a null array.
	 */
	private static void initStrings() {
		stringTable = new String[constants[11]];
		stringTable[constants[1]] = decodeXor("",
				"");
		stringTable[constants[0]] = decodeXor("",
				"");
		stringTable[constants[3]] = decodeXor("",
				"");
		stringTable[constants[4]] = decryptDefault("",
				"");
		stringTable[constants[5]] = decryptDes8("",
				"");
		stringTable[constants[8]] = decryptDes8("",
				"");
		stringTable[constants[9]] = decryptDefault("",
				"");
		stringTable[constants[10]] = decryptDes8("",
				"");
		}

	
	/**
	 * Base64-decodes the first argument, then XORs each character with the key character at the
	 * same position modulo key length, so a shorter key repeats across the text.
	 */
	private static String decodeXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
		StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] stringArray = string2.toCharArray();
		int n2 = constants[1];
		char[] charArray = string.toCharArray();
		int n3 = charArray.length;
		int n4 = constants[1];
		while (FleeTask.isLessThan(n4, n3)) {
			char c2 = charArray[n4];
			builder.append((char) (c2
					^ stringArray[n2
							% stringArray.length]));
			"".length();
			++n2;
			++n4;
			"".length();
			if ("  ".length() <= " ".length()) {
				return null;
			}
		}
		return String.valueOf(builder);
		}

	
	/**
	 * Hashes the key text, keeps the first constants[11] bytes as a DES key, and decrypts the
	 * Base64 payload in mode 2, which is Cipher.DECRYPT_MODE; any failure prints the trace and
	 * yields null.
	 */
	private static String decryptDes8(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
					constants[11]),
				"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
		StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		}

	
	/**
	 * Same flow as decryptDes8 but passes the whole digest as key material without truncating it;
	 * failures also print and return null.
	 */
	private static String decryptDefault(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
				"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
		StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		}

	
	private static boolean isLessThan(int n2, int n3) {
		return n2 < n3;
		}

	/**
	 * Game tick of the last hitsplat on the local player; it stays 0 until the first hit, so early
	 * gaps are measured from tick zero.
	 */
	private int lastHitsplatTick;

	/**
	 * Static, so every instance shares it and it can be read without one; execute sets it after an
	 * escape attempt, and only setFleeing clears it.
	 */
	private static boolean fleeing;

	public static void setFleeing(boolean value) {
		fleeing = value;
	}

	public static boolean isFleeing() {
		return fleeing;
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[12];
		FleeTask.constants[0] = " ".length();
		FleeTask.constants[1] = (0x23 ^ 0xE ^ (0x91 ^ 0xA6)) & (0xEF ^ 0xA6 ^ (0xA ^ 0x59) ^ -" ".length());
		FleeTask.constants[2] = -(~0x35A & 0x4B5B) & (~0x23 & 0x7B6F);
		FleeTask.constants[3] = "  ".length();
		FleeTask.constants[4] = "   ".length();
		FleeTask.constants[5] = 87 + 96 - 69 + 63 ^ 9 + 127 - 47 + 92;
		FleeTask.constants[6] = 0x6E ^ 0x3A ^ (0xA ^ 0x54);
		FleeTask.constants[7] = 0x7A ^ 0xD ^ (0x23 ^ 0x74);
		FleeTask.constants[8] = 0x46 ^ 0x43;
		FleeTask.constants[9] = 50 + 0 - 21 + 125 ^ 11 + 92 - 16 + 69;
		FleeTask.constants[10] = 0x8C ^ 0xC0 ^ (0x88 ^ 0xC3);
		FleeTask.constants[11] = 153 + 152 - 189 + 51 ^ 15 + 48 - 23 + 135;
		}

	/**
	 * Public copies of the values shouldFlee compares against: the recent-attack window and the
	 * low hitpoints limit.
	 */
	public final static int recentTickWindow;
	public final static int hitpointsThreshold;

	static {
		// Order matters: initStrings and both public fields index constants, which is still null
		// before initConstants runs.
		FleeTask.initConstants();
		FleeTask.initStrings();
		recentTickWindow = constants[5];
		hitpointsThreshold = constants[7];
		}

	@Inject
	protected FleeTask(Client client, GameContext ctx, SquireFenneniaConfig config) {
		super(client, ctx, config);
	}

	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event) {
		// Compares by reference, so only a hitsplat whose actor is the same object as the local
		// player updates the tick.
		if (FleeTask.isSameObject(event.getActor(), Players.getLocal())) {
			this.lastHitsplatTick = this.client.getTickCount();
		}
	}

	@Override
	public boolean execute() {
		// Each failing check sets the flag and logs its own message, so one run can log several
		// messages while still escaping only once.
		int needsFlee = constants[1];
		if (FleeTask.isZero(this.hasFoodOrHealth() ? 1 : 0)) {
			Log.info(stringTable[constants[0]]);
			needsFlee = 1;
		}
		if (FleeTask.isZero(this.hasPrayerOrPotion() ? 1 : 0)) {
			Log.info(stringTable[constants[3]]);
			needsFlee = 1;
		}
		if (FleeTask.isZero(this.survivesVenom() ? 1 : 0)) {
			Log.info(stringTable[constants[4]]);
			needsFlee = 1;
		}
		if (FleeTask.isNonZero(this.shouldFlee() ? 1 : 0)) {
			Log.info(stringTable[constants[5]]);
			needsFlee = 1;
		}
		// No check fired, so this returns without escaping or touching the fleeing flag.
		if (FleeTask.isZero(needsFlee)) {
			return constants[1] != 0;
		}
		// The flag is set even when neither the house nor the teleport item was available.
		FleeTask.escapeViaHouse();
		FleeTask.setFleeing(constants[0] != 0);
		return constants[0] != 0;
	}

	private boolean hasFoodOrHealth() {
		int hasFood;
		// Above the configured eat threshold, health alone is enough and the inventory is skipped;
		// for example, 40 hp with eatAtHP 30 returns true.
		if (FleeTask.isGreaterThan(Combat.getCurrentHealth(), this.config.eatAtHP())) {
			return constants[0] != 0;
		}
		// Counts inventory items whose actions include the decoded string at constants[10]; any
		// positive count means food is available.
		int foodCount = Inventory.getCount(constants[0] != 0, item -> item.hasAction(stringTable[constants[10]]));
		if (FleeTask.isPositive(foodCount)) {
			hasFood = constants[0];
			"".length();
			if (((0x7C ^ 0x4D) & ~(0x8D ^ 0xBC)) != ((0x38 ^ 0x16) & ~(0xBA ^ 0x94))) {
				return ((0x1D ^ 0x24) & ~(0x1A ^ 0x23) & 1) != 0;
			}
		} else {
			hasFood = constants[1];
		}
		return (hasFood & 1) != 0;
	}

	private static boolean isPositive(int n2) {
		return n2 > 0;
	}

	private static boolean isAtMost(int n2, int n3) {
		return n2 <= n3;
	}

	private static boolean isSameObject(Object object, Object object2) {
		return object == object2;
	}

	private boolean hasPrayerOrPotion() {
		// Prayer above constants[6] is enough; otherwise any inventory item whose name starts with
		// the decoded prefix qualifies.
		if (FleeTask.isGreaterThan(this.client.getBoostedSkillLevel(Skill.PRAYER), constants[6])) {
			return constants[0] != 0;
		}
		return Inventory.contains(item -> item.getName().startsWith(stringTable[constants[9]]));
	}

	static void escapeViaHouse() {
		// The house is preferred; item id constants[2] is tried only when the house cannot be
		// entered, and if neither is possible nothing happens.
		if (FleeTask.isNonZero(TeleportLoader.canEnterHouse() ? 1 : 0)) {
			TeleportLoader.enterHouse();
			"".length();
			"".length();
			if (" ".length() != " ".length()) return;

		}
		else {
			if (FleeTask.isNonZero(Inventory.contains(constants[2]) ? 1 : 0)) {
				Inventory.getFirst(constants[2]).interact(stringTable[constants[1]]);
			}
		}
	}

	private static boolean isNonZero(int n2) {
		return n2 != 0;
	}

	private boolean survivesVenom() {
		int threshold = constants[7];
		int venomed = Combat.isVenomed() ? 1 : 0;
		// The margin is added to the threshold only while venomed, widening the range of health
		// that counts as dangerous.
		int venomMargin = FleeTask.isNonZero(venomed) ? constants[6] : constants[1];
		int hpAfterVenom = threshold + venomMargin;
		String prefix = stringTable[constants[8]];
		// The result comes from constants[1] only when all four hold: no food or spare health,
		// venomed, health at or below hpAfterVenom, and no item named with the decoded prefix;
		// otherwise it is constants[0], which is 1, so true.
		int survives = FleeTask.isZero(this.hasFoodOrHealth() ? 1 : 0) && FleeTask.isNonZero(Combat.isVenomed() ? 1 : 0) && FleeTask.isAtMost(Combat.getCurrentHealth(), hpAfterVenom) && !FleeTask.isNonZero(Inventory.contains(item -> item.getName().startsWith(prefix))
				? 1
				: 0) ? constants[1] : constants[0];
		return (survives & 1) != 0;
	}

	private static boolean isZero(int n2) {
		return n2 == 0;
	}

	private boolean wasRecentlyHit() {
		// Compares ticks since the last recorded hitsplat with constants[8]; a larger gap picks
		// constants[1], and a gap at or below it picks constants[0], which is 1.
		return (FleeTask.isGreaterThan(this.client.getTickCount() - this.lastHitsplatTick, constants[8]) ? constants[1] : constants[0]) != 0;
	}

	private boolean shouldFlee() {
		// Uses boosted hitpoints, so temporary boosts or drains move the trigger point.
		int lowHp = FleeTask.isAtMost(this.client.getBoostedSkillLevel(Skill.HITPOINTS), constants[7]) ? constants[0] : constants[1];
		// Measures from gameContext.getLastTick(), a separate tick record from the hitsplat one,
		// against constants[5], the same value as recentTickWindow.
		int noRecentAttack = FleeTask.isGreaterThan(this.client.getTickCount() - this.gameContext.getLastTick(), constants[5]) ? constants[0] : constants[1];
		// Fleeing needs low hitpoints, that gap not above the window, and wasRecentlyHit; for
		// example, a tick count of 500 against a last tick of 498 gives a gap of 2.
		return ((FleeTask.isNonZero(lowHp) && FleeTask.isZero(noRecentAttack) && FleeTask.isNonZero(this.wasRecentlyHit() ? 1 : 0) ? constants[0] : constants[1]) & 1) != 0;
	}

	private static boolean isGreaterThan(int n2, int n3) {
		return n2 > n3;
	}
}
