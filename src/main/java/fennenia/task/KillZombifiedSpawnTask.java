/*
 * Task that, while the game context reports a zombified spawn as active, uses an inventory item
 * and casts Crumble Undead on the spawn. Its action strings and an item id come from static arrays
 * filled once in the static initializer. The integers are set first because the string setup reads
 * them for the array size, the slot indices and the cipher mode.
 */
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Killing zombified spawn", priority = 50)
public class KillZombifiedSpawnTask extends FenneniaBaseTask {


    @Inject
    protected KillZombifiedSpawnTask(Client client, GameContext ctx, SquireFenneniaConfig config) {
        super(client, ctx, config);
    }

    @Override
    public boolean execute() {
        // Returns false at once when no spawn is active, so nothing below runs.
        if (isZero(gameContext.isZombifiedSpawnActive() ? 1 : 0)) {
            return false;
        }

        NPC spawn = gameContext.getZombifiedSpawn();

        // Because && binds tighter than ||, this branch runs when the spawn exists and is not
        // dead, or when the local player is interacting with nothing; otherwise control falls
        // through to the movement call.
        if (isNotNull(spawn) && !isNonZero(spawn.isDead() ? 1 : 0) || !isNotNull(Players.getLocal().getInteracting())) {
            // Prefers the item with the fixed id; otherwise it picks the first inventory item
            // whose lower-cased name contains the string at slot 2 and uses the action at slot 1.
            if (isNonZero(Inventory.contains(intConstants[2]) ? 1 : 0)) {
                Item item = Inventory.getFirst(intConstants[2]);
                item.interact(stringConstants[intConstants[0]]);
            } else {
                Inventory.interact(t -> t.getName().toLowerCase().contains(stringConstants[intConstants[3]]), stringConstants[intConstants[1]]);
            }
            // The item step above still runs with no spawn, since only the spell needs a target;
            // true is returned either way.
            if (isNull(spawn)) {
                return true;
            }
            Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, spawn);
            return true;
        }
        // Reached when the spawn is null or dead and the player is interacting with something; the
        // destination becomes the player's own tile and false is returned.
        Movement.setDestination(Players.getLocal().getWorldLocation());
        return false;
    }
    /**
     * Index 0 holds 0, index 1 holds 1, index 3 holds 2 and index 4 holds 3; index 5 holds 8, the
     * DES key length; index 2 is the item id checked in execute. Index 3 doubles as cipher mode 2,
     * the value of Cipher.DECRYPT_MODE.
     */
    private static int[] intConstants;
    /**
     * Three slots, reached through intConstants; each is set by a different decoder and is null
     * where that decoder fails.
     */
    private static String[] stringConstants;

    static {
        // Order matters: initStringConstants reads intConstants, so the integers must exist first.
        KillZombifiedSpawnTask.initIntConstants();
        KillZombifiedSpawnTask.initStringConstants();
    }
    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decodeXor(String ciphertext, String key) {
        // The Base64 bytes are read back as UTF-8 text before the XOR. The key index and the text
        // index advance together, so a three-character key repeats every three characters.
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] cipherArray;
        int n = (cipherArray = ciphertext.toCharArray()).length;
        int b = 0;
        while (KillZombifiedSpawnTask.isLessThan(b, n)) {
            char cipherChar = cipherArray[b];
            char decryptedChar = (char) (cipherChar ^ keyChars[keyIndex % keyChars.length]);
            sb.append(decryptedChar);
            ++keyIndex;
            ++b;
        }
        return String.valueOf(sb);
    }
    private static String decryptEmptyKeyDes(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 8 digest bytes, from intConstants[5], because DES takes an 8-byte
            // key; Arrays.copyOf pads with zeros if the digest is shorter.
            byte[] desKey = Arrays.copyOf(keyBytes, intConstants[5]);
            SecretKeySpec secretKey = new SecretKeySpec(desKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptWithDigestKey(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike the DES helper, the full digest is used as the key without trimming.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isZero(int n) {
        return n == 0;
    }
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        // 0x20^0x14 and 0x60^0x54 both give 0x34, so x & ~x yields 0.
        KillZombifiedSpawnTask.intConstants[0] = (0x20 ^ 0x14) & ~(0x60 ^ 0x54);
        KillZombifiedSpawnTask.intConstants[1] = " ".length();
        KillZombifiedSpawnTask.intConstants[2] = ~0x201 & 0x124b;
        KillZombifiedSpawnTask.intConstants[3] = "  ".length();
        KillZombifiedSpawnTask.intConstants[4] = "   ".length();
        // 0x1A^0x30 is 0x2A and 0x2E^0x0C is 0x22; 0x2A^0x22 gives 8.
        KillZombifiedSpawnTask.intConstants[5] = 0x1A ^ 0x30 ^ (0x2E ^ 0xC);
    }
    private static boolean isNull(Object n) {
        return n == null;
    }
    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStringConstants() {
        // Length 3 comes from intConstants[4]; slots 0, 1 and 2 are addressed through
        // intConstants[0], [1] and [3].
        stringConstants = new String[KillZombifiedSpawnTask.intConstants[4]];
        KillZombifiedSpawnTask.stringConstants[KillZombifiedSpawnTask.intConstants[0]] = KillZombifiedSpawnTask.decryptWithDigestKey("", "");
        KillZombifiedSpawnTask.stringConstants[KillZombifiedSpawnTask.intConstants[1]] = KillZombifiedSpawnTask.decryptEmptyKeyDes("", "");
        KillZombifiedSpawnTask.stringConstants[KillZombifiedSpawnTask.intConstants[3]] = KillZombifiedSpawnTask.decodeXor("", "");
    }
}
