package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Entering fight", priority = 100, blocking = true)
public class EnterFightTask extends FightTask
{
	public static final WorldArea fightArea = new WorldPoint(2277, 4034, 0).toWorldArea();

	public static final WorldPoint entrancePoint = new WorldPoint(2269, 4059, 0);
	private static final WorldPoint approachPoint = new WorldPoint(2272, 4049, 0);

	private final Client client;

	@Inject
	protected EnterFightTask(Client client, SquireFenneniaConfig config)
	{
		super(client, config);
		this.client = client;
	}

	@Override
	public boolean execute()
	{
        if (isTrue(client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants6[0] != 0;
        }

		TileObject entrance = TileObjects.getNearest(entrancePoint, object ->
		object.hasAction(actions[intConstants6[1]]));

		if (isNull(entrance))
		{
			Movement.walkTo(approachPoint);
            return intConstants6[0] != 0;
		}

		FleeTask.setFleeing(intConstants6[0] != 0);
		entrance.interact(actions[intConstants6[0]]);
        return intConstants6[1] != 0;
	}
    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decryptString(String str, String keyStr){
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();
        char[] keyChars = keyStr.toCharArray(), chars = str.toCharArray();
        int keyIndex = intConstants6[0];
        for (int index = intConstants6[0], length = chars.length; isLessThan8(index, length); index++) {
            decryptedString.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decryptedString);
    }
    private static int[] intConstants6;
    static {
        initIntConstants();
        initStringConstants();
    }
    private static boolean isLessThan8(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        intConstants6 = new int[9];
        intConstants6[0] = (0x11 ^ 5 ^ (2 ^ 0x53)) & (0x7b ^ 0x61 ^ (0x3d ^ 0x62) ^ -" ".length());
        intConstants6[1] = " ".length();
        intConstants6[2] = -(~0x4c34 & 0x4f35) & (~0x3000 & 0x3be5);
        intConstants6[3] = -(~0x1c2 & 0x41fb) & (~1 & 0x4ffb);
        intConstants6[4] = ~0x6100 & 0x69dd;
        intConstants6[5] = ~0x7024 & 0x7fff;
        intConstants6[6] = -(~0xe0 & 0x73fd) & (~3 & 0x7bff);
        intConstants6[7] = -(~0x4c60 & 0x7c6f) & (~0x4020 & 0x7fff);
        intConstants6[8] = "  ".length();
    }
    private static String[] actions;
    private static void initStringConstants() {
        final String s = "";
        actions = new String[intConstants6[8]];
        actions[intConstants6[0]] = decryptString(s, s);
        actions[intConstants6[1]] = decryptString(s, s);
    }
}
