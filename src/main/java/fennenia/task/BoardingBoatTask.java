package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Boarding boat", priority = 105, blocking = true)
public class BoardingBoatTask extends AbstractFenneniaTask {
    private static int[] intTable;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    private static final WorldPoint spawnPoint = new WorldPoint(intTable[2], intTable[3], intTable[0]);
    private final SquireFenneniaPlugin plugin;

    @Inject
    protected BoardingBoatTask(Client client, SquireFenneniaConfig config, SquireFenneniaPlugin plugin) {
        super(client, config);
        this.plugin = plugin;
    }

    @Override
    public boolean isConditionMet() {

        if (isNonZero(plugin.isStopRequested() ? 1 : 0)) {
            return intTable[0] != 0;
        }

        NPC npc = NPCs.getNearest(stringTable[intTable[0]]);

        if (isNull(npc)) {
            Movement.walkTo(spawnPoint);
            return intTable[1] != 0;
        }

        npc.interact(stringTable[intTable[1]]);
        return intTable[1] != 0;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[4]];

        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[1]] = decodeXor("", "");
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
        intTable = new int[5];

        intTable[0] = (0xc3 ^ 0x9f ^ (0x58 ^ 0x5d)) & (0x13 ^ 0x1c ^ (0xc0 ^ 0x96) ^ -" ".length()); // 0       => 0
        intTable[1] = " ".length();                                          // 1       => 1
        intTable[2] = ~0x42f & 0xe7f;                                        // 2       => 2640
        intTable[3] = ~0x7190 & 0x7ffe;                                      // 3       => 3694
        intTable[4] = "  ".length();                                         // 4       => 2
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLessThan(int n1, int n2) {
        return n1 < n2;
    }

}
