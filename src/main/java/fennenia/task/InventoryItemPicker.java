/*
 * Chooses an inventory item and interacts with it. interactWithItem asks findInventoryItem first
 * for a tradable item offering the action in strings[2], then for any tradable item, and applies
 * the action in strings[1] to the result, logging strings[0] when nothing qualifies.
 * findInventoryItem prefers a fixed item id and otherwise takes the match with the lowest quantity
 * times price. The static findCheapestMatch uses the same lowest-total rule for items whose name
 * matches a visible toggle. The static block runs initInts before initStrings, since the string
 * array's size, its slots and the DES parameters all come from ints.
 */
package fennenia.task;

import com.google.gson.Gson;

import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.jetbrains.annotations.Nullable;

@Singleton
public class InventoryItemPicker {
    private static final Gson GSON;

    private static String[] strings;

    private static int[] ints;

    private boolean enabled;

    static {
        InventoryItemPicker.initInts();
        InventoryItemPicker.initStrings();
        GSON = new Gson();
    }

    private final ConfigManager configManager;

    public void interactWithItem() {
        // The predicate keeps items offering the action in strings[2]; findInventoryItem may still
        // return the fixed-id item even when it lacks that action.
        Item firstInventoryItem = this.findInventoryItem((candidate) -> candidate.hasAction(strings[ints[4]]));
        if (isNull(firstInventoryItem)) {
            // fall back to any tradable item
            firstInventoryItem = this.findInventoryItem(candidate -> ints[1] != 0);
            if(isNull(firstInventoryItem)) {
                Log.info(strings[ints[2]]);
                return;
            }
        }


        // The action used here comes from strings[1] and need not be the one the first search
        // looked for.
        firstInventoryItem.interact(strings[ints[1]]);
    }

    // DES-decrypts Base64 data with a key taken from the digest of the given key string
    private static String decryptDes(String data, String key) {
        try {
            // The digest is truncated or zero-padded to ints[6], which is 8 bytes, and ints[4] is
            // 2, the value of Cipher.DECRYPT_MODE.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Errors are printed and yield null, which then sits in the strings slot that called
            // this method.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    private static void initInts() {
        ints = new int[7];
        // ints[0] is Integer.MAX_VALUE, the starting bound in findCheapestMatch; ints[1], ints[4]
        // and ints[5] are 1, 2 and 3 from the string lengths.
        ints[0] = ~0 & 0x7fffffff;
        ints[1] = " ".length();
        // 0x8d ^ 0xad and 0x57 ^ 0x77 are both 0x20, so masking one with the complement of the
        // other leaves ints[2] at 0.
        ints[2] = (0x8d ^ 0xad) & ~(0x57 ^ 0x77);
        // ints[3] is the fixed item id that findInventoryItem checks before any filtering.
        ints[3] = ~0x3000 & 0x36d7;
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        // ints[6] is 8 (0x5b ^ 0x53), the DES key length used in decryptDes.
        ints[6] = 0x56 ^ 0xd ^ (0xc0 ^ 0x93);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String decryptXor(String data, String key) {
        // The Base64 bytes are read back as UTF-8 text before the XOR, so the key is applied per
        // char, not per byte.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[2];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = ints[2];

        while (lessThan(i, length)) {
            char c = dataChars[i];
            // The key index advances with each char and wraps by modulo, so with a 3-char key the
            // fourth char is XORed with keyChars[0].
            int currentKeyIndex = keyIndex;
            keyIndex = currentKeyIndex + 1;
            result.append((char) (c ^ keyChars[currentKeyIndex % keyChars.length]));
            ++i;
            "".length();
            if (" ".length() <= -" ".length()) {
                return null;
            }
        }

        return String.valueOf(result);
    }

    public Item findInventoryItem(Predicate<Item> include) {
        // a fixed item id takes precedence over the cheapest match
        if (isNonZero(Inventory.contains(ints[3]) ? 1 : 0)) {
            return Inventory.getFirst(ints[3]);
        } else {
            List<Item> filteredItems =
                    Inventory.getAll().stream().filter(include).filter(Item::isTradable).collect(Collectors.toList());

            return filteredItems
                    .stream()
                    .min(Comparator.comparingInt(item -> item.getQuantity() * Prices.getItemPrice(item.getId())))
                    .orElse(null);
        }
    }

    @Inject
    public InventoryItemPicker(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Nullable
    public static Item findCheapestMatch(List<ToggleOption> whiteList) {
        Item cheapest = null;
        // Starting from Integer.MAX_VALUE lets the first item with a smaller total replace it; an
        // empty whitelist or no name match leaves the result null.
        int cheapestTotal = ints[0];

        for (Item item : Inventory.getAll()) {
            for (ToggleOption toggle : whiteList) {
                // A toggle counts only when its label equals the item name exactly and it is
                // visible; a matching but hidden toggle is skipped and later toggles are still
                // tried.
                if (!isNonZero(toggle.getLabel().equals(item.getName()) ? 1 : 0)) continue;
                if (!isNonZero(toggle.isVisible() ? 1 : 0)) continue;
                int total = Prices.getItemPrice(item.getId()) * item.getQuantity();
                // Strict less-than keeps the earlier item when two totals tie.
                if (lessThan(total, cheapestTotal)) {
                    cheapest = item;
                    cheapestTotal = total;
                }
                // Stops at the first matching visible toggle, so duplicate toggles for one name
                // price the item only once.
                break;
            }
        }

        return cheapest;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static void initStrings() {
        // Three slots, filled at indexes 0, 1 and 2 through ints[2], ints[1] and ints[4]; the
        // first two come from decryptXor and the last from decryptDes.
        strings = new String[ints[5]];
        InventoryItemPicker.strings[ints[2]] = decryptXor("",
                "");
        InventoryItemPicker.strings[ints[1]] = decryptXor("",
                "");
        InventoryItemPicker.strings[ints[4]] = decryptDes("",
                "");
    }

}
