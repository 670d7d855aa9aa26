/*
 * Task that interacts with Fennenia when it is found, the player is standing still and loot
 * capacity remains. With no capacity left, it sets the flee flag and yields. The interaction
 * action is a string that is Blowfish-decrypted during static setup, which reads the integer
 * constants first.
 */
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
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Poke", priority = 250, blocking = true)
public class PokeTask extends FenneniaBaseTask {


    @Inject
    protected PokeTask(Client client, GameContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        // findFennenia is called with false; what that flag selects is decided in GameContext.
        NPC fennenia = GameContext.findFennenia(false);

        if (isNull(fennenia)) {
            return false;
        }
        // When no loot capacity remains, this task sets the flee task's static flag and returns
        // false.
        if (isZero(hasLootCapacity() ? 1 : 0)) {
            FleeTask.setFleeing(true);
            return false;
        }
        // No interaction is sent while the player is moving; false is returned instead.
        if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return false;
        }
        fennenia.interact(stringConstants[intConstants[0]]);
        return true;
    }
    private static String[] stringConstants;
    private static int[] intConstants;
    static {
        PokeTask.initIntConstants();
        PokeTask.initStringConstants();
    }
    private static void initIntConstants() {
        intConstants = new int[3];
        // The left side works out to 14 and the right side to 205 ^ 195 ^ -1, which is ~14, so the
        // AND gives 0.
        PokeTask.intConstants[0] = (0x77 ^ 0x6D ^ (0x62 ^ 0x76)) & (84 + 183 - 207 + 145 ^ 45 + 6 - -83 + 61 ^ -" ".length());
        PokeTask.intConstants[1] = " ".length();
        // 2 is the value of Cipher.DECRYPT_MODE, which decryptBlowfishEmptyKey passes to
        // cipher.init.
        PokeTask.intConstants[2] = "  ".length();
    }
    private static String decryptBlowfishEmptyKey(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
    private static boolean isNull(Object n) {
        return n == null;
    }

    private static void initStringConstants() {
        // Size 1 comes from intConstants[1]; the only slot is index 0.
        stringConstants = new String[PokeTask.intConstants[1]];
        PokeTask.stringConstants[PokeTask.intConstants[0]] = PokeTask.decryptBlowfishEmptyKey("", "");
    }
}
