package fennenia.task;

public class FightIds
{
	public static final int seventhId;
	public static final int sixthId;
	public static final int fifthId;
	public static final int acidProjectileId;
	public static final int acidPoolObjectId;
	public static final int fireballProjectileId;
	public static final int firstId;
    private static int[] intConstants;
    static { ;initIds(); firstId = intConstants[0]; fireballProjectileId =intConstants[1]; acidPoolObjectId =intConstants[2]; acidProjectileId =intConstants[3]; fifthId =intConstants[4]; sixthId =intConstants[5]; seventhId =intConstants[6]; }


    private static void initIds() {
        intConstants = new int[7];
        intConstants[0] = "  ".length();
        intConstants[1] = -(0xe1 ^ 0xc0) & (~0x4002 & 0x45eb);
        intConstants[2] = ~0x238 & 0x7f38;
        intConstants[3] = -(~0x1c00 & 0x7e31) & (~0x1804 & 0x7fff);
        intConstants[4] = ~0x6022 & 0x7f37;
        intConstants[5] = ~0x990 & 0x2bbf;
        intConstants[6] = ~0x48a1 & 0x7beb;
    }
}
