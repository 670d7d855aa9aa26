/*
 * Performs one banking pass for the selected bank loadout. BankingTask.run calls bankStep, which
 * returns false while the player is away from a configured bank, or after closing the bank when
 * the loadout needs nothing from it. Otherwise it withdraws the loadout with retries and returns
 * true only when that withdrawal reports success. The static block fills ints before strings
 * because initStrings takes its array size, its slot index and its DES parameters from ints.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Using Bankloadout", priority = 80, blocking = true)
public class BankLoadoutTask extends BankingTask {
    private static String[] strings;

    static {
        BankLoadoutTask.initInts();
        BankLoadoutTask.initStrings();
    }

    @Override
    public boolean bankStep() {
        // ints[0] is 0, so every early exit in this method returns false; ints[2] is 1, so only
        // the final line returns true.
        if (isZero(isAtBankLocation() ? 1 : 0)) {
            return ints[0] != 0;
        }
        // When the loadout needs nothing from the bank, the bank is closed and the step still
        // reports false.
        if (isZero(getSelectedLoadout().needsToBank() ? 1 : 0)) {
            Bank.close();
            return ints[0] != 0;
        }
        // ints[1] works out to 5 (0x33 ^ 0x36) and is passed as the retry argument; the returned
        // Boolean is unboxed, so a null result would throw.
        if (isZero(BankLoadouts.withdrawWithRetries(getSelectedLoadout(), ints[1])
                .booleanValue() ? 1 : 0)) {
            // The failure message is strings[0], the only slot, which holds null if decryption
            // threw.
            Log.info(strings[ints[0]]);
            return ints[0] != 0;
        }
        return ints[2] != 0;
    }

    private static void initInts() {
        ints = new int[5];
        // (0x24 ^ 0x3c) is 0x18 and ~(0x1e ^ 6) clears exactly those bits, so ints[0] is 0.
        ints[0] = (0x24 ^ 0x3c) & ~(0x1e ^ 6);
        ints[1] = 0xa6 ^ 0x95 ^ (0x7a ^ 0x4c);
        ints[2] = " ".length();
        // ints[3] is 8, the DES key length in bytes, and ints[4] is 2, the value of
        // Cipher.DECRYPT_MODE used by decryptDes.
        ints[3] = 0x60 ^ 0x68;
        ints[4] = "  ".length();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStrings() {
        // The array gets ints[2] slots, which is one.
        strings = new String[ints[2]];
        BankLoadoutTask.strings[ints[0]] = decryptDes(
                "",
                "LSivc");
    }

    // DES-decrypts Base64 data with a key taken from the digest of the given key string
    private static String decryptDes(String data, String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to exactly 8 bytes, the key size DES
            // requires.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[3]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from the digest lookup through Base64 decoding to the cipher, is
            // printed and turned into null, so callers get null instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    protected BankLoadoutTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    /**
     * Assigned by initInts from the static block, which runs before any method here can read it.
     */
    private static int[] ints;
}
