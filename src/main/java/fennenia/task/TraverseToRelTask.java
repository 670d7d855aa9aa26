/*
 * Decides on each call whether to move the player toward one fixed destination point, and how. run
 * checks the loaded map regions, the distance to that point, whether banking is needed, and health
 * and prayer. It then starts travel through handleTeleportOrWalk, waits, or interacts with the
 * nearest object of one id. The static initializer must fill the constants table before anything
 * else, because every branch, id and action name is looked up through it.
 */
package fennenia.task;

import com.google.inject.Inject;
import com.openosrs.client.game.WorldLocation;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

/**
 * Teleports or walks towards the destination and interacts with the nearest target object once banking is done
 * and health and prayer are full.
 */
@TaskDesc(name = "Traversing to Rel", priority = 100)
public class TraverseToRelTask extends Task {

	private final Client client;
	private final SquireFenneniaConfig config;
	private final SquireFenneniaPlugin plugin;
	/**
	 * Filled by initConstants. constants[0] is 1 and constants[1] is 0, so an expression like
	 * 'constants[0] != 0' yields true and 'constants[1] != 0' yields false throughout.
	 */
	private static int[] constants;
	/**
	 * Holds constants[18] = 5 entries. They are filled at indices 0 to 4 through constants[1],
	 * [0], [8], [13] and [6], and supply the action names passed to interact.
	 */
	private static String[] strings;
	/**
	 * Built from constants[16], [17] and [1], giving x 2200, y 3056, plane 0.
	 */
	private static final WorldPoint destination;
	/**
	 * Set to constants[4], which is 10553.
	 */
	private static final int threshold;


    static {
    	// initConstants has to come first, since initStrings and both field assignments index into
    	// constants and would throw NullPointerException on a null array.
    	initConstants();
    	initStrings();
    	threshold = constants[4];
    	destination = new WorldPoint(constants[16], constants[17], constants[1]);
	}

	@Inject
	protected TraverseToRelTask(SquireFenneniaConfig config, SquireFenneniaPlugin plugin, Client client) {
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with a key char at a rolling
	 * index that starts at constants[1] = 0. For the key "ab", successive chars are XORed with a,
	 * b, a, b.
	 */
	private static String decodeXor(String encodedData, String decodingKey)
    {
        String base64IcD = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder str = new StringBuilder();
        int icDkey = constants[1];
        for (char currentchar : base64IcD.toCharArray())
        {
            // xor each char with the key, repeating the key as needed
            str.append((char) (currentchar ^ decodingKey.toCharArray()[icDkey % decodingKey.toCharArray().length]));
            icDkey++;
        }
        return String.valueOf(str);
    }

    /**
     * Hashes the key with MessageDigest and uses the whole digest as the key. It then decrypts the
     * Base64-decoded input in mode constants[8] = 2, which is Cipher.DECRYPT_MODE. Any exception
     * is printed and null is returned.
     */
    private static String decryptDesEmptyKey(String encryptedData, String key)
    {
        try {
            SecretKeySpec originalKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[8], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedData, String key)
    {
        try {
            // Unlike decryptDesEmptyKey, the digest is cut to constants[19] = 8 bytes, the key
            // length DES takes.
            SecretKeySpec originalKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[19]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[8], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The two DES decoders return null on any exception, so slots 1 and 2 may hold null after this
     * runs.
     */
    private static void initStrings() {
    	strings = new String[constants[18]];
    	strings[constants[1]] = decodeXor("", "");
    	strings[constants[0]] = decryptDes("", "");
    	strings[constants[8]] = decryptDesEmptyKey("", "");
    	strings[constants[13]] = decodeXor("", "");
    	strings[constants[6]] = decodeXor("", "");
	}

	@Override
	public boolean run() {
		// The lambda maps region constants[15] = 13130 to true and every other region to false.
		// This branch therefore fires whenever that region is loaded, even inside an instance, and
		// returns true after starting travel.
		if (isNonZero(Arrays.stream(client.getMapRegions()).anyMatch((i) -> {return isEqual(i, constants[15]) ? constants[0] != 0 : constants[1] != 0;}) ? 1 : 0)) {
			handleTeleportOrWalk();
			return constants[0] != 0;
		} else if (isZero(client.isInInstancedRegion() ? 1 : 0) && isZero(Arrays.stream(client.getMapRegions()).anyMatch((i) -> {return isEqual(i, constants[14]) ? constants[0] != 0 : constants[1] != 0;}) ? 1 : 0)) {
			WorldPoint player = Players.getLocal().getWorldLocation();
			// Being within constants[2] = 16 tiles and at an x of at least 2200 counts as arrived,
			// and the task then returns false.
			if (isLessOrEqual(destination.distanceTo(player), constants[2]) && isAtLeast(player.getX(), destination.getX())) {
				// we're already there, exit
				return constants[1] != 0;
			}
			// Missing health of at most 0 and boosted prayer at least the base level mean both are
			// full. setRunning then receives false, since constants[1] != 0 is false.
			if (isZero(config.bankLoadout().selected(BankLoadout.class).needsToBank() ? 1 : 0) && isNonPositive(Combat.getMissingHealth()) && isAtLeast(Skills.getBoostedLevel(Skill.PRAYER), Skills.getLevel(Skill.PRAYER))) {
				// no banking needed, full health and prayer
				plugin.setRunning(constants[1] != 0);
				handleTeleportOrWalk();
				return constants[0] != 0;
			} else if (isNonZero(config.bankLoadout().selected(BankLoadout.class).needsToBank() ? 1 : 0)) {
				/* banking is still needed */
				return constants[1] != 0;
			}
			// Reached only when no banking is needed but health or prayer is short. It looks up
			// the nearest object with id constants[3] = 26645.
			TileObject ladder = TileObjects.getNearest(new int[]{constants[3]});
			if (isNull(ladder)) {
				// outside both regions: teleport or walk
				if (notEqual(player.getRegionID(), constants[4]) && notEqual(player.getRegionID(), constants[5])) {
					return handleTeleportOrWalk();
				} else if (isZero(plugin.isRunning() ? 1 : 0)) {
					return handleTeleportOrWalk();
				}
				return constants[1] != 0;
			}
			// Uses the action name in strings[0], then calls sleep(4) via constants[6] before
			// returning true.
			ladder.interact(strings[constants[1]]);
			sleep(constants[6]);
			return constants[0] != 0;
		}
		return constants[1] != 0;
    }


    /**
     * This helper and the ones below compare against constants[1] = 0. isNonZero and isZero turn
     * the '? 1 : 0' conversions in run back into plain boolean tests.
     */
    private static boolean isNonZero(int i) {
    	return i != constants[1];
	}

	private static boolean isZero(int i) {
    	return i == constants[1];
	}

	private static boolean isLessOrEqual(int i, int j) {
    	return i <= j;
	}

	private static boolean isNonPositive(int i) {
    	return i <= constants[1];
	}

	private static boolean isAtLeast(int i, int j) {
    	return i >= j;
	}

	private static boolean notEqual(int i, int j) {
    	return i != j;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isEqual(int i, int j) {
    	return i == j;
	}

	/**
	 * Compares references, not equals().
	 */
	private static boolean isSameObject(Object i, Object j) {
    	return i == j;
	}




	/**
	 * Every path returns true. When Movement.shouldWalk() is false nothing is done. Otherwise
	 * exactly one action is issued, tried in this order: item constants[7], item constants[9] or
	 * [10], item constants[12], the house spell, then walking.
	 */
	private boolean handleTeleportOrWalk() {

        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // try the teleport items in turn, then the house teleport, else walk
        if (isNotNull(Inventory.getFirst(new int[]{constants[7]}))) {
            // The action name comes from strings[1].
            Inventory.getFirst(new int[]{constants[7]}).interact(strings[constants[0]]);
            return constants[0] != 0;
        }
        Item chargeFang = Inventory.getFirst(new int[]{constants[9], constants[10]});
        if (isNotNull(chargeFang)) {
            chargeFang.interact(strings[constants[8]]);
            // pick the teleport destination by its number
            Keyboard.type(constants[11]);
            return constants[0] != 0;
        }
        // house is at Rellekka: use the item, else the spell
        if (isSameObject(House.getHouseLocation(), WorldLocation.RELLEKKA_POH_PORTAL)) {
            Item dramenStaff = Inventory.getFirst(new int[]{constants[12]});
            if (isNotNull(dramenStaff)) {
                dramenStaff.interact(strings[constants[13]]);
                return constants[0] != 0;
            }
            // Reached at that house location only when item constants[12] is absent. The spell
            // widget's action comes from strings[4].
            Widget pohWidget = Widgets.get(SpellBook.Standard.TELEPORT_TO_HOUSE.getWidget());
            if (isNotNull(pohWidget)) {
                pohWidget.interact(strings[constants[6]]);
                return constants[0] != 0;
            }
        }

        // if no teles found, traverse to location manually
        Movement.walkTo(destination);
        return constants[0] != 0;
    }



    /**
     * Each index here is used by fixed lookups above. constants[18] sizes strings, so it must stay
     * above the largest of constants[0], [1], [6], [8] and [13], which is 4.
     */
    private static void initConstants() {
    	constants = new int[20];
    	constants[0] = 1;
    	constants[1] = 0;
    	constants[2] = 16;
    	constants[3] = 26645;
    	constants[4] = 10553;
    	constants[5] = 10552;
    	constants[6] = 4;
    	constants[7] = 13132;
    	constants[8] = 2;
    	constants[9] = 9789;
    	constants[10] = 9790;
    	constants[11] = 6;
    	constants[12] = 8013;
    	constants[13] = 3;
    	constants[14] = 9023;
    	constants[15] = 13130;
    	constants[16] = 2200;
    	constants[17] = 3056;
    	constants[18] = 5;
    	constants[19] = 8;
    }

}
