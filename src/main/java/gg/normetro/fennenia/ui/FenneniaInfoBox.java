/*
 * Draws a top-left overlay panel of run statistics read from the plugin: elapsed time, current
 * task, kill count and loot value with hourly rates, progress and the stop flag, plus four debug
 * lines when the NPC is found and debug is enabled. Every label and format pattern comes from a
 * static string table that is filled once at class load by three decoding routines, and text(i)
 * reads from it. The numbers table must be filled before the string table, because the string
 * table's size and slots come from it.
 */
package gg.normetro.fennenia.ui;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.util.QuantityFormatter;
import net.unethicalite.api.commons.Time;
import net.unethicalite.client.Static;

import fennenia.task.GameContext;
import fennenia.task.FenneniaChatHandler;

/**
 * Information box. Displays in the top left.
 *
 */
public class FenneniaInfoBox extends OverlayPanel
{
    private final GameContext gameContext;
    private final FenneniaChatHandler tracker;
    private final SquireFenneniaPlugin plugin;
    /**
     * Assigned only in the constructor; read for the debug switch on every render.
     */
    private SquireFenneniaConfig config;

    @Inject
    public FenneniaInfoBox(
            final SquireFenneniaPlugin plugin,
            final FenneniaChatHandler tracker,
            final GameContext gameContext,
            final SquireFenneniaConfig config)
    {
        this.plugin = plugin;
        this.tracker = tracker;
        this.gameContext = gameContext;
        this.config = config;
        // Fixes the panel to the top-left corner of the game view.
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null draws nothing for this frame.
        if (plugin.isPaintDisabled())
        {
            return null;
        }

        // Settings.
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        // A height of zero leaves the panel's height to its children.
        panelComponent.setPreferredSize(new Dimension(258, 0));

        // Build title.
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(text(0))
                .build());

        panelComponent.getChildren().add(LineComponent.builder().left(text(1)).right(text(2)).build());
        // Measured from the plugin's start instant on every frame, so the shown time keeps
        // counting.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(LineComponent.builder().left(text(3)).right(Time.format(duration)).build());
        panelComponent.getChildren().add(LineComponent.builder().left(text(4)).right(plugin.getManager().getCurrentTask()).build());
        // The pattern from text(6) takes two arguments: the raw kill count and its hourly rate
        // from perHour.
        panelComponent.getChildren().add(LineComponent.builder().left(text(5)).right(String.format(text(6), plugin.getKillCount(), perHour(plugin.getKillCount()))).build());
        // Both the total loot value and its hourly rate are shortened into stack notation before
        // being placed into the text(8) pattern.
        panelComponent.getChildren().add(LineComponent.builder().left(text(7)).right(String.format(text(8), QuantityFormatter.quantityToRSDecimalStack(plugin.getLootValue()), QuantityFormatter.quantityToRSDecimalStack(perHour(plugin.getLootValue())))).build());
        panelComponent.getChildren().add(LineComponent.builder().left(text(9)).right(String.format(text(10), plugin.getProgress())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(text(11)).right(String.valueOf(plugin.isStopRequested())).build());

        final NPC npc = GameContext.findFennenia(true);
        // Debug lines appear only when the search returns an NPC and the debug option is on.
        if (npc != null && config.debug()) {
            panelComponent.getChildren().add(LineComponent.builder().left(text(12)).right(String.valueOf(npc.getActionFrame())).build());
            // Game ticks since the context last recorded a tick.
            panelComponent.getChildren().add(LineComponent.builder().left(text(13)).right(String.valueOf(Static.getClient().getTickCount() - gameContext.getLastTick())).build());
            panelComponent.getChildren().add(LineComponent.builder().left(text(14)).right(String.valueOf(gameContext.isZombifiedSpawnActive())).build());
            panelComponent.getChildren().add(LineComponent.builder().left(text(15)).right(String.valueOf(gameContext.isBusy())).build());
        }

        // The parent class lays out and paints the children added above.
        return super.render(graphics);
    }

    /**
     * Amount per hour.
     *
     * @param count Amount.
     * @return amount per hour.
     */
    public int perHour(int count)
    {
        // Scales a count to one hour of the elapsed time; for example, 30 after 30 minutes gives
        // 30 * 3,600,000 / 1,800,000 = 60.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        // A zero duration returns 0 so the division below never has a zero divisor.
        if (duration.isZero())
        {
            return 0;
        }

        // The double arithmetic keeps the fraction until the final cast truncates it.
        return (int) ((double) count * Duration.ofHours(1).toMillis() / duration.toMillis());
    }

    /**
     * Index table: slot 17 holds the string table size, slot 10 holds the DES key length in bytes,
     * and slot 4 holds the cipher opmode.
     */
    private static int[] numbers;
    private static String[] strings;

    static {
        // Order matters because initStrings reads numbers.
        initNumbers();
        initStrings();
    }

    private static void initNumbers() {
        numbers = new int[18];
        numbers[0] = 10;
        numbers[1] = 258;
        numbers[2] = 0;
        numbers[3] = 1;
        numbers[4] = 2;
        numbers[5] = 3;
        numbers[6] = 4;
        numbers[7] = 5;
        numbers[8] = 6;
        numbers[9] = 7;
        numbers[10] = 8;
        numbers[11] = 9;
        numbers[12] = 11;
        numbers[13] = 12;
        numbers[14] = 13;
        numbers[15] = 14;
        numbers[16] = 15;
        numbers[17] = 16;
    }

    private static void initStrings() {
        // Sixteen slots, matching text(0) through text(15) in render; slot numbers[0] is 10, so it
        // fills index 10.
        strings = new String[numbers[17]];
        strings[numbers[2]] = xorDecode("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = decryptAes("", "");
        strings[numbers[6]] = decryptAes("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[8]] = decryptDes("", "");
        strings[numbers[9]] = decryptDes("", "");
        strings[numbers[10]] = decryptDes("", "");
        strings[numbers[11]] = xorDecode("", "");
        strings[numbers[0]] = decryptAes("", "");
        strings[numbers[12]] = xorDecode("", "");
        strings[numbers[13]] = xorDecode("", "");
        strings[numbers[14]] = xorDecode("", "");
        strings[numbers[15]] = xorDecode("", "");
        strings[numbers[16]] = decryptDes("", "");
    }

    /**
     * Used as the loop test, so i - length < 0 means i < length.
     */
    private static boolean isNegative(int n) {
        return n < 0;
    }

    /**
     * Base64-decodes the input, reads it as UTF-8, then XORs each char with the key char at the
     * same position modulo the key length; for example, with a three-char key, char 4 uses key
     * char 1.
     */
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = 0;
        final char[] chars = str.toCharArray();
        final int length = chars.length;
        int i = 0;
        while (isNegative(i - length)) {
            final char c = chars[i];
            final int index2 = index % keyChars.length;
            builder.append((char) (c ^ keyChars[index2]));
            "   ".length();
            ++index;
            ++i;
            "".length();
            if ("   ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static String decryptAes(String str, String secret) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[4], key);
            // The ciphertext is Base64-decoded before decryption, and the plaintext bytes are read
            // as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String str, String secret) {
        try {
            // The digest is cut to its first 8 bytes, the key length DES expects.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), numbers[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String text(int index) {
        // An index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
        return strings[index];
    }
}
