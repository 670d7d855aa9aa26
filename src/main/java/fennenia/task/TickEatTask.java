/*
 * Eats food when a living NPC, found by name, is close to the player, and then stores the current
 * game tick in the shared gameContext. The static block runs initIntConstants before
 * initStringConstants because the string array is sized and indexed by those numbers. Each string
 * comes from one of three decoders: a digest-keyed cipher, DES, or Base64 followed by XOR. execute
 * reads the NPC name, the action used to find food and the action invoked on it from
 * stringConstants, and it returns intConstants[1] != 0 on every path, whether or not it ate.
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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Tick eat",
        priority = 200
)
public class TickEatTask extends FenneniaBaseTask {
    /**
     * Sizes, indexes and the cipher mode used by the decoders and by execute.
     */
    private static int[] intConstants;
    /**
     * Decoded names and actions, filled once by initStringConstants.
     */
    private static String[] stringConstants;
    private static final String eatOption;
    static {
        initIntConstants();
        initStringConstants();
        // This can only run after both init methods, because it indexes stringConstants with a
        // number from intConstants.
        eatOption = stringConstants[intConstants[3]];
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        TickEatTask.intConstants = new int[6];
        TickEatTask.intConstants[0] = " ".length();
        TickEatTask.intConstants[1] = (0 ^ 0xA) & ~(0x30 ^ 0x3A);
        TickEatTask.intConstants[2] = "  ".length();
        TickEatTask.intConstants[3] = "   ".length();
        TickEatTask.intConstants[4] = 0x2A ^ 0x5B ^ (0x30 ^ 0x45);
        TickEatTask.intConstants[5] = 0xCF ^ 0xC7;
    }

    /**
     * Builds the key from a digest of s2 and runs the cipher in mode intConstants[2] over the
     * Base64-decoded s. Any exception is printed and null is returned, so the matching
     * stringConstants slot then holds null.
     */
    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(TickEatTask.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        // The array is sized by intConstants[4], and four slots are written at indexes
        // intConstants[1], [0], [2] and [3].
        TickEatTask.stringConstants = new String[TickEatTask.intConstants[4]];
        TickEatTask.stringConstants[TickEatTask.intConstants[1]] = decryptWithDigest("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[0]] = decryptWithDigest("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[2]] = decryptDes("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[3]] = xorDecode("", "");
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Inject
    protected TickEatTask(final Client client, final GameContext gameContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, gameContext, squireFenneniaConfig);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    @Override
    public boolean execute() {
        // Looks up the nearest NPC by the name in slot intConstants[1]. The result is null when no
        // such NPC is found.
        final NPC nearest = NPCs.getNearest(TickEatTask.stringConstants[TickEatTask.intConstants[1]]);
        // Eat while a living target NPC is within one tile of the player
        if (isNotNull(nearest) && isZero(nearest.isDead() ? 1 : 0) && isLessOrEqual(nearest.distanceTo(this.client.getLocalPlayer()), TickEatTask.intConstants[0])) {
            // Food is the first item that has an action equal to the string in slot
            // intConstants[2]. That string is read inside the lambda each time an item is tested.
            final Item food = Inventory.getFirst(item -> {
                final String actionName = TickEatTask.stringConstants[TickEatTask.intConstants[2]];
                return item.hasAction(action -> actionName.equals(action));
            });
            // Without food, the call returns without recording a tick.
            if (isNull(food)) {
                return TickEatTask.intConstants[1] != 0;
            }
            // The action invoked comes from slot intConstants[0], which is a different slot from
            // the one used to pick the food.
            food.interact(TickEatTask.stringConstants[TickEatTask.intConstants[0]]);
            // Stores the client's tick count in gameContext, and only after the interaction has
            // been sent.
            this.gameContext.setLastActionTick(this.client.getTickCount());
            return TickEatTask.intConstants[1] != 0;
        }
        else {
            return TickEatTask.intConstants[1] != 0;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants[5] bytes, because the DES
            // key spec expects a fixed-length key. Failures are handled the same way as in
            // decryptWithDigest, returning null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), TickEatTask.intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(TickEatTask.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes s, then XORs it with the repeating key s2
    private static String xorDecode(final String s, final String s2) {
        // The key index i and the text index j start together and advance together, and i % key
        // length wraps the key. For example, the key "ab" over three characters XORs them with a,
        // b, a.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = TickEatTask.intConstants[1];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int j = TickEatTask.intConstants[1];
        while (isLessThan(j, length)) {
            final char c = charArray2[j];
            stringBuilder.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
