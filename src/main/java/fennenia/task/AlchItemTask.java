/*
 * Casts High Level Alchemy on the first inventory item whose id is in a fixed list, as a task run
 * through execute. The static block fills intConstants first and then builds alchItemIds from it,
 * so initIntConstants must run before anything indexes that array. execute checks, in order, that
 * GameContext.findFennenia gives a non-null result, that config.alch() is on, that the spell can
 * be cast and that a listed item is held. Each failed check returns intConstants[1] != 0 at once,
 * and only a completed cast returns intConstants[0] != 0.
 */
package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "Alching item",
        priority = 300
)
public class AlchItemTask extends FenneniaBaseTask {
    /**
     * Holds every number the class uses: array sizes, indexes, item ids and the flags execute
     * returns. It stays null until initIntConstants runs.
     */
    private static int[] intConstants;
    /**
     * Item ids handed to Inventory.getFirst, written once in the static block and never changed
     * afterwards.
     */
    private static final int[] alchItemIds;
    static {
        initIntConstants();
        // The array is sized by intConstants[2], and each following line stores one id at an index
        // also read from intConstants. An index outside that size would throw inside the static
        // block, and the class would fail to load.
        final int[] alchItemIds2 = new int[AlchItemTask.intConstants[2]];
        alchItemIds2[AlchItemTask.intConstants[1]] = AlchItemTask.intConstants[3];
        alchItemIds2[AlchItemTask.intConstants[0]] = AlchItemTask.intConstants[4];
        alchItemIds2[AlchItemTask.intConstants[5]] = AlchItemTask.intConstants[6];
        alchItemIds2[AlchItemTask.intConstants[7]] = AlchItemTask.intConstants[8];
        alchItemIds2[AlchItemTask.intConstants[9]] = AlchItemTask.intConstants[10];
        alchItemIds2[AlchItemTask.intConstants[11]] = AlchItemTask.intConstants[12];
        alchItemIds2[AlchItemTask.intConstants[13]] = AlchItemTask.intConstants[14];
        alchItemIds2[AlchItemTask.intConstants[15]] = AlchItemTask.intConstants[16];
        alchItemIds2[AlchItemTask.intConstants[17]] = AlchItemTask.intConstants[18];
        alchItemIds = alchItemIds2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public boolean execute() {
        // A null result from findFennenia ends the turn before the config or spell are looked at.
        if (isNull(GameContext.findFennenia(AlchItemTask.intConstants[0] != 0))) {
            return AlchItemTask.intConstants[1] != 0;
        }
        // The boolean is turned into 1 or 0 so that isZero can test it; a false alch() setting
        // turns the task off.
        if (isZero(this.config.alch() ? 1 : 0)) {
            return AlchItemTask.intConstants[1] != 0;
        }
        final Spell spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        // When the spell cannot be cast, the inventory is not searched.
        if (isZero(spell.canCast() ? 1 : 0)) {
            return AlchItemTask.intConstants[1] != 0;
        }
        final Item alchItem = this.getAlchItem();
        if (isNull(alchItem)) {
            return AlchItemTask.intConstants[1] != 0;
        }
        // This is the only path that returns intConstants[0] != 0, so the caller can tell a cast
        // apart from a skipped turn.
        Magic.cast(spell, alchItem);
        return AlchItemTask.intConstants[0] != 0;
    }

    private Item getAlchItem() {
        // Returns the first held item whose id matches any entry of alchItemIds, or null when none
        // does.
        return Inventory.getFirst(AlchItemTask.alchItemIds);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Fills 19 slots, one expression each. The static block calls this before building alchItemIds
     * because that code reads these slots.
     */
    private static void initIntConstants() {
        AlchItemTask.intConstants = new int[19];
        AlchItemTask.intConstants[0] = " ".length();
        AlchItemTask.intConstants[1] = (0x48 ^ 0x78) & ~(0x14 ^ 0x24);
        AlchItemTask.intConstants[2] = 28 + 163 - 45 + 21 ^ 167 + 41 - 58 + 24;
        AlchItemTask.intConstants[3] = ~0x520E & 0x56BF;
        AlchItemTask.intConstants[4] = ~0x2206 & 0x33EF;
        AlchItemTask.intConstants[5] = "  ".length();
        AlchItemTask.intConstants[6] = ~0x20C8 & 0x25DF;
        AlchItemTask.intConstants[7] = "   ".length();
        AlchItemTask.intConstants[8] = ~0x1000 & 0x1FF7;
        AlchItemTask.intConstants[9] = 0xAE ^ 0xAA;
        AlchItemTask.intConstants[10] = -(~0x1542 & 0x3FD7) & (~0x4002 & 0x6FF7);
        AlchItemTask.intConstants[11] = 0xD ^ 8;
        AlchItemTask.intConstants[12] = -(~0x34F0 & 0x7EF3) & (~0x3040 & 0x7F5B);
        AlchItemTask.intConstants[13] = 0xBB ^ 0xBD;
        AlchItemTask.intConstants[14] = ~0x1250 & 0x1777;
        AlchItemTask.intConstants[15] = 0x69 ^ 0x6E;
        AlchItemTask.intConstants[16] = ~0x4282 & 0x47DF;
        AlchItemTask.intConstants[17] = 0x24 ^ 0x2C;
        AlchItemTask.intConstants[18] = ~0x1148 & 0x15E9;
    }

    @Inject
    protected AlchItemTask(final Client client, final GameContext gameContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, gameContext, squireFenneniaConfig);
    }
}
