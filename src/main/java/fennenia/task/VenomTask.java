/*
 * Cures poison or venom by using a matching inventory item, but only after a delay since a watched
 * varp last changed and only while a given projectile is absent. The @Subscribe handler
 * onVarbitChanged sets venomSince, and execute reads it, so nothing is cured before the first such
 * change. Strings for item names and actions come from three decoders in the static block, where
 * initIntConstants runs first because initStringConstants sizes and indexes stringConstants with
 * those numbers. execute returns intConstants[0] != 0 only after using a cure, and intConstants[1]
 * != 0 otherwise.
 */
package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Venom",
        priority = 110, register = true
)
public class VenomTask extends FenneniaBaseTask {
    private static String[] stringConstants;
    /**
     * Null until the watched varp first changes. Every later change resets it, which restarts the
     * delay.
     */
    private Instant venomSince;
    /**
     * The minimum wait, five seconds, between a varp change and a cure.
     */
    private static final Duration venomTimeout;
    private static int[] intConstants;
    static {
        initIntConstants();
        initStringConstants();
        venomTimeout = Duration.ofSeconds(5L);
    }

    /**
     * Cuts or pads the digest of s2 to intConstants[8] bytes to form the DES key, then runs the
     * cipher in mode intConstants[4] over the Base64-decoded s. On any exception it prints the
     * error and returns null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), VenomTask.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(VenomTask.intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        VenomTask.intConstants = new int[9];
        VenomTask.intConstants[0] = " ".length();
        VenomTask.intConstants[1] = (0x4D ^ 7) & ~(0xD8 ^ 0x92);
        VenomTask.intConstants[2] = ~0x4A24 & 0x4FED;
        VenomTask.intConstants[3] = 0x6C ^ 0xA;
        VenomTask.intConstants[4] = "  ".length();
        VenomTask.intConstants[5] = "   ".length();
        VenomTask.intConstants[6] = 0x76 ^ 0x72;
        VenomTask.intConstants[7] = 51 + 140 - 169 + 158 ^ 74 + 102 - 29 + 30;
        VenomTask.intConstants[8] = 184 + 72 - 175 + 121 ^ 158 + 191 - 347 + 192;
    }

    /**
     * Gives -1, 0 or 1 depending on whether n is below, equal to or above n2. For example, (3, 5)
     * gives -1.
     */
    private static int compareLong(final long n, final long n2) {
        if (n < n2) {
            return -" ".length();
        }
        if (n == n2) {
            return 0 ^ 0;
        }
        return " ".length();
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    @Inject
    protected VenomTask(final Client client, final GameContext gameContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, gameContext, squireFenneniaConfig);
    }

    private static void initStringConstants() {
        // The array is sized by intConstants[7], and five slots are written, each by one of the
        // three decoders.
        VenomTask.stringConstants = new String[VenomTask.intConstants[7]];
        VenomTask.stringConstants[VenomTask.intConstants[1]] = decryptDes("", "");
        VenomTask.stringConstants[VenomTask.intConstants[0]] = decryptWithDigest("", "");
        VenomTask.stringConstants[VenomTask.intConstants[4]] = xorDecode("", "");
        VenomTask.stringConstants[VenomTask.intConstants[5]] = decryptWithDigest("", "");
        VenomTask.stringConstants[VenomTask.intConstants[6]] = xorDecode("", "");
    }

    // Records when the tracked varp last changed
    @Subscribe
    public void onVarbitChanged(final VarbitChanged varbitChanged) {
        // Only the varp whose id equals intConstants[3] is tracked; all other change events are
        // ignored.
        if (intEquals(varbitChanged.getVarpId(), VenomTask.intConstants[3])) {
            this.venomSince = Instant.now();
        }
    }

    @Override
    public boolean execute() {
        int poisoned;
        // poisoned becomes intConstants[0] when the player is venomed or poisoned, and
        // intConstants[1] otherwise. The next check tests it with isNonZero.
        if (isZero(Combat.isVenomed() ? 1 : 0) && !isNonZero(Combat.isPoisoned() ? 1 : 0)) {
            poisoned = VenomTask.intConstants[1];
        }
        else {
            poisoned = VenomTask.intConstants[0];
            "".length();
            if (null != null) {
                return ((6 ^ 0x24 ^ (0x74 ^ 0x16)) & (0xB4 ^ 0x92 ^ (0x79 ^ 0x1F) ^ -" ".length())) != 0x0;
            }
        }
        // The task waits when there is no poison, or when no varp change has been seen yet.
        if (!isNonZero(poisoned) || isNull(this.venomSince)) {
            return VenomTask.intConstants[1] != 0;
        }
        // Cure only after venomTimeout has passed since the varp change and no matching projectile is nearby
        if (isNegative(compareLong(Duration.between(this.venomSince, Instant.now()).toSeconds(), VenomTask.venomTimeout.toSeconds()))) {
            return VenomTask.intConstants[1] != 0;
        }
        // Any nearby projectile with id intConstants[2] holds off the cure for this turn.
        if (isNotNull(Projectiles.getNearest(VenomTask.intConstants[2]))) {
            return VenomTask.intConstants[1] != 0;
        }
        // An item qualifies when its name contains any of three strings and it has the action in
        // slot intConstants[6]. The middle name check is case-sensitive, while the other two
        // lowercase the name first.
        final Item cure = Inventory.getFirst(item -> {
            if (!isZero(item.getName().toLowerCase().contains(VenomTask.stringConstants[VenomTask.intConstants[0]]) ? 1 : 0) || !isZero(item.getName().contains(VenomTask.stringConstants[VenomTask.intConstants[4]]) ? 1 : 0) || isNonZero(item.getName().toLowerCase().contains(VenomTask.stringConstants[VenomTask.intConstants[5]]) ? 1 : 0)) {
                if (isNonZero(item.hasAction(VenomTask.stringConstants[VenomTask.intConstants[6]]) ? 1 : 0)) {
                    "".length();
                    if (-" ".length() > 0) {
                        return ((0xDF ^ 0x86 ^ (0x42 ^ 0x5D)) & (0x14 ^ 0x22 ^ (0x38 ^ 0x48) ^ -" ".length()) & 1) != 0x0;
                    }
                    return VenomTask.intConstants[0] != 0;
                }
            }
            return VenomTask.intConstants[1] != 0;
        });
        if (isNull(cure)) {
            return VenomTask.intConstants[1] != 0;
        }
        // The action used here comes from slot intConstants[1], which differs from the action the
        // filter checks for.
        cure.interact(VenomTask.stringConstants[VenomTask.intConstants[1]]);
        // Records the tick only after a cure is used, the same way TickEatTask does.
        this.gameContext.setLastActionTick(this.client.getTickCount());
        return VenomTask.intConstants[0] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Base64-decodes s, then XORs it with the repeating key s2
    private static String xorDecode(final String s, final String s2) {
        // Decodes Base64 and then XORs each character with the key character at i % key length. i
        // and j advance together.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = VenomTask.intConstants[1];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int j = VenomTask.intConstants[1];
        while (isLessThan(j, length)) {
            final char c = charArray2[j];
            stringBuilder.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (" ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Hashes s2 to form the key and runs the cipher in mode intConstants[4] over the
     * Base64-decoded s. Any exception is printed and turned into a null result.
     */
    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(VenomTask.intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }
}
