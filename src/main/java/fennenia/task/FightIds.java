package fennenia.task;

public class FightIds
{
	public static final int seventhId;
	public static final int sixthId;
	public static final int fifthId;
	public static final int fourthId;
	public static final int thirdId;
	public static final int secondId;
	public static final int firstId;
    private static int[] intConstants7;
    static { ;intIds(); firstId = intConstants7[0]; secondId =intConstants7[1]; thirdId =intConstants7[2]; fourthId =intConstants7[3]; fifthId =intConstants7[4]; sixthId =intConstants7[5]; seventhId =intConstants7[6]; }


    private static void intIds() {
        intConstants7 = new int[7];
        intConstants7[0] = "  ".length();
        intConstants7[1] = -(0xe1 ^ 0xc0) & (~0x4002 & 0x45eb);
        intConstants7[2] = ~0x238 & 0x7f38;
        intConstants7[3] = -(~0x1c00 & 0x7e31) & (~0x1804 & 0x7fff);
        intConstants7[4] = ~0x6022 & 0x7f37;
        intConstants7[5] = ~0x990 & 0x2bbf;
        intConstants7[6] = ~0x48a1 & 0x7beb;
    }
}
