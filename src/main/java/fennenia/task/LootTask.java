package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.BoostingPotion;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Loot", priority = 2000, blocking = true)
public class LootTask extends FenneniaBaseTask {
    private static int[] intTable;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    @Inject
    InventoryItemPicker lootHelper;

    private static final int threshold = intTable[6];

    @Inject
    protected LootTask(Client client, GameContext gameContext, SquireFenneniaConfig config) {
        super(client, gameContext, config);
    }

    @Override
    public boolean execute() {
        if (isNotNull(GameContext.findFennenia(intTable[1] != 0))) {
            return isZero(gameContext.isBusy() ? 1 : 0)
                    && isNonZero(tryLoot() ? 1 : 0) ? intTable[1] != 0 : intTable[0] != 0;
        }
        if (isNonZero(TileItems.getAll().isEmpty() ? 1 : 0)) {
            sleep(intTable[5]);
            return intTable[0] != 0;
        }
        TileItem tileItem = TileItems.getAll().stream()
                .filter(tileItemFilter -> isEqual(tileItemFilter.getId(), intTable[12]) && !isZero(hasLootCapacity() ? 1 : 0) ? intTable[0] != 0 : intTable[1] != 0)
                .max(Comparator.comparingInt(tileItemComparator -> Prices.getItemPrice((tileItemComparator.getId())) * (tileItemComparator.getQuantity())))
                .orElse(null);

        if (isNull(tileItem)) {
            return intTable[0] != 0;
        }

        int tileItemValue = Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity();

        if (isNonZero(Inventory.isFull() ? 1 : 0) && isLessThan(tileItemValue, threshold)) {
            if (isLessThan(Skills.getBoostedLevel(Skill.HITPOINTS) - Skills.getLevel(Skill.HITPOINTS), intTable[7])) {
                return intTable[0] != 0;
            }
        } else if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            BoostingPotion boostingPotion = null;
            for (BoostingPotion potion : BoostingPotion.values()) {
                boolean containsPotion = isNonZero(Inventory.contains(
                                containsFilter -> isNonZero(containsFilter.getName().contains(stringTable[intTable[11]]) ? 1 : 0) && isNonZero(containsFilter.getName().equals(potion.getName()) ? 1 : 0)
                                        ? intTable[1] != 0 : intTable[0] != 0
                        ) ? 1 : 0
                );
                if (containsPotion) {
                    boostingPotion = potion;
                }
            }

            if (isNotNull(boostingPotion)) {
                BoostingPotion finalBoostingPotion = boostingPotion;
                Skill skill = boostingPotion.getSkills()[0];
                int skillBoost = (int) (0.95 * boostingPotion.getBoostAmount(skill));
                if (isAtLeast(Skills.getLevel(skill) + skillBoost, Skills.getBoostedLevel(skill))) {
                    Item item = Inventory.getFirst(
                            getFirstFilter -> getFirstFilter.getName().startsWith(finalBoostingPotion.getName())
                    );
                    if (isNotNull(item)) {
                        item.interact(stringTable[intTable[8]]);
                        return intTable[1] != 0;
                    }
                }
            }
        }

        return lootTileItem(tileItem);
    }

    private boolean tryLoot() {
        if (isNotNull(Projectiles.getNearest(intTable[9]))) {
            return intTable[0] != 0;
        }

        if (isAtMost(Inventory.getFreeSlots(), intTable[1])) {
            return intTable[0] != 0;
        }

        TileItem tileItem = TileItems.getNearest(this::isWorthLooting);

        if (isZero(gameContext.canLoot() ? 1 : 0)) {
            return intTable[0] != 0;
        }
        if (isNonZero(Inventory.contains(containsFilter -> containsFilter.hasAction(stringTable[intTable[10]])) ? 1 : 0)) {
            return intTable[0] != 0;
        }
        if (isNull(tileItem)) {
            return intTable[0] != 0;
        }
        tileItem.interact(stringTable[intTable[5]]);
        return intTable[1] != 0;
    }

    // Loots only items worth at least the threshold
    private boolean isWorthLooting(TileItem tileItem) {
        return Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity() >= threshold;
    }

    private boolean lootTileItem(TileItem tileItem) {
        if (isNull(tileItem)) {
            return intTable[0] != 0;
        }
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            interactWithTile(tileItem);
            return intTable[1] != 0;
        }

        Item actionItem = Inventory.getFirst(
                getFirstBySecondaryFilter -> getFirstBySecondaryFilter.hasAction(stringTable[intTable[13]])
        );
        if (isNotNull(actionItem)) {
            if (!isNonZero(lootWithItem(tileItem, actionItem) ? 1 : 0)) {
                return intTable[0] != 0;
            }
            return intTable[1] != 0;
        }
        return intTable[0] != 0;
    }

    private boolean lootWithItem(TileItem tileItem, Item lootItem) {
        if (isGreater(client.getBoostedSkillLevel(Skill.HITPOINTS) - client.getRealSkillLevel(Skill.HITPOINTS), intTable[2])) {
            lootItem.interact(stringTable[intTable[1]]);
        } else {
            lootItem.interact(stringTable[intTable[3]]);
        }
        interactWithTile(tileItem);
        return intTable[1] != 0;
    }

    private ToggleOption findMatchingItem(List<ToggleOption> cache, TileItem tileItem) {
        return cache.stream()
                .filter(option -> option.getLabel().equals(tileItem.getName()))
                .findFirst()
                .orElse(null);
    }

    private Item findCheaperItem(List<ToggleOption> cache, TileItem tileItem) {
        Item cheapestItem = InventoryItemPicker.findCheapestMatch(cache);
        if (isNotNull(cheapestItem) && isLessThan(Prices.getItemPrice(cheapestItem.getId()), Prices.getItemPrice(tileItem.getId()))) {
            return cheapestItem;
        }
        return null;
    }

    private void interactWithTile(TileItem tileItem) {
        tileItem.interact(stringTable[intTable[4]]);
    }

    private void interactWithItem(Item item) {
        item.interact(stringTable[intTable[0]]);
    }

    private void interactWithItemAndTile(Item item, TileItem tileItem) {
        interactWithItem(item);
        interactWithTile(tileItem);
    }

    private static void initStringTable() {
        stringTable = new String[intTable[14]];

        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decodeXor("", "");
        stringTable[intTable[3]] = decodeXor("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[8]] = decodeXor("", "");
        stringTable[intTable[5]] = decryptCipher("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[13]] = decryptDes("", "");
    }

    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[13]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(intTable[3], desKey);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String cipher, String keyStr) {
        cipher = new String(Base64.getDecoder().decode(cipher.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = keyStr.toCharArray();

        for (int i = intTable[0], j = intTable[0], cLen = cipher.toCharArray().length; isLessThan(i, cLen); i++, j++) {
            sb.append((char) (cipher.toCharArray()[i] ^ key[j % key.length]));
        }

        return String.valueOf(sb);
    }

    private static void initIntTable() {
        intTable = new int[15];

        intTable[0] = (0xad ^ 0x82) & ~(0x9b ^ 0xb4);                         // 0       => 0
        intTable[1] = " ".length();                                          // 1       => 1
        intTable[2] = 1 ^ 0x40 ^ (0xdf ^ 0x94);                              // 2       => 10
        intTable[3] = "  ".length();                                         // 3       => 2
        intTable[4] = "   ".length();                                        // 4       => 3
        intTable[5] = 0x76 ^ 0x73;                                           // 5       => 5
        intTable[6] = -(~0x880 & 0x2c9c) & (~0x1000 & 0x3ddf);               // 6       => 2,500
        intTable[7] = 0x97 ^ 0xbd ^ (0x7a ^ 0x5f);                           // 7       => 15
        intTable[8] = 0x4a ^ 0x4e;                                           // 8       => 4
        intTable[9] = -(~0x268 & 0x1a7b) & (~0x4004 & 0x5ddf);               // 9       => 1,481
        intTable[10] = 59 + 57 - 29 + 54 ^ 65 + 26 - -44 + 4;                // 10      => 6
        intTable[11] = 0xc6 ^ 0xc1;                                          // 11      => 7
        intTable[12] = -(~0xd0 & 0x71d1) & (~0x20 & 0x77f7);                 // 12      => 1,751
        intTable[13] = 0x5f ^ 0x57;                                          // 13      => 8
        intTable[14] = 0x74 ^ 0x7d;                                          // 14      => 9
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isLessThan(int n1, int n2) {
        return n1 < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

}
