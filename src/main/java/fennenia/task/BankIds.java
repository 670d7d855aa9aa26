/*
 * Holds a fixed set of int ids as static constants: the static block first fills a private 23-slot
 * array from constant bit expressions, then copies slots into 26 final fields, some public and
 * some private. Several fields share a slot, so bankIdR and bankIdX, bankIdT and bankIdU, and
 * bankIdV and bankIdW hold equal values. Instances carry no state, since every value lives at
 * class level.
 */
package fennenia.task;

public class BankIds {

    private static int[] ints;

    static {
        // Must run first: the assignments below read ints, which stays null until initInts creates
        // the array.
        BankIds.initInts();
        // Each final field is assigned exactly once here, and Java allows this before the
        // declarations further down because these are simple assignments by name, not reads.
        bankIdE = ints[0];
        bankIdF = ints[1];
        bankIdR = ints[2];
        bankIdT = ints[3];
        bankIdX = ints[2];
        bankIdL = ints[4];
        bankIdI = ints[5];
        bankIdU = ints[3];
        bankIdK = ints[6];
        bankIdN = ints[7];
        bankIdY = ints[8];
        bankIdD = ints[9];
        bankIdZ = ints[10];
        bankIdS = ints[11];
        bankIdB = ints[12];
        bankIdA = ints[13];
        bankIdC = ints[14];
        bankIdJ = ints[15];
        bankIdO = ints[16];
        bankIdQ = ints[17];
        bankIdH = ints[18];
        bankIdG = ints[19];
        bankIdM = ints[20];
        bankIdV = ints[21];
        bankIdW = ints[21];
        bankIdP = ints[22];
    }

    public BankIds() {
    }

    private static void initInts() {
        // Twenty-three slots, indexed 0 to 22, and the static block reads each of them at least
        // once.
        ints = new int[23];
        // Each slot is a constant expression built from XOR, AND, string lengths and sums; in the
        // summed forms Java binds + and - tighter than ^, so each side is summed before the XOR.
        ints[0] = " ".length() ^ (0x47 ^ 0x1b);
        ints[1] = 0x4a ^ 0x16;
        ints[2] = " ".length() ^ (0x35 ^ 0x7b);
        ints[3] = 0x7f ^ 0x4d ^ (0x65 ^ 0x39);
        ints[4] = 0x78 ^ 0x2e;
        ints[5] = 0x77 ^ 0x59 ^ (0xe8 ^ 0x9f);
        ints[6] = 8 ^ 0x5f;
        ints[7] = 0x11 ^ 0x45;
        ints[8] = 0xfc ^ 0xae ^ (0x52 ^ 0x4b);
        ints[9] = 0x49 ^ 0x33 ^ (0 ^ 0x24);
        ints[10] = 5 ^ 0x2d ^ (0x73 ^ 0x26);
        ints[11] = ~0x4800 & 0x4fd0;
        ints[12] = 0x5b ^ 0x39;
        ints[13] = 0x1d ^ 0x7e;
        ints[14] = 19 + 72 - 54 + 198 ^ 16 + 108 - 97 + 112;
        ints[15] = 0xcc ^ 0x94;
        ints[16] = 0x6c ^ 0x3f;
        ints[17] = 0xa ^ 0x7e ^ (0x22 ^ 7);
        ints[18] = 128 + 139 - 207 + 168 ^ 75 + 105 - 144 + 154;
        ints[19] = 3 + 131 - -40 + 27 ^ 43 + 145 - 135 + 93;
        ints[20] = 0xea ^ 0xbf;
        ints[21] = 0x7c ^ 0x2c;
        ints[22] = 0xc2 ^ 0x90;
    }

    private static final int bankIdE;
    private static final int bankIdF;

    private static final int bankIdN;

    private static final int bankIdB;

    /**
     * Only bankIdS, bankIdY, bankIdU, bankIdW, bankIdX, bankIdV, bankIdT and bankIdZ are public;
     * the other fields are visible only inside this class.
     */
    public static final int bankIdS;

    public static final int bankIdY;

    private static final int bankIdK;

    private static final int bankIdL;

    public static final int bankIdU;

    private static final int bankIdM;

    private static final int bankIdC;

    public static final int bankIdW;

    private static final int bankIdH;

    private static final int bankIdG;

    public static final int bankIdX;

     public static final int bankIdV;

    private static final int bankIdA;

    private static final int bankIdJ;

    private static final int bankIdO;

    private static final int bankIdP;

    private static final int bankIdI;

    private static final int bankIdQ;

    public static final int bankIdT;
    public static final int bankIdZ;

    private static final int bankIdD;

    private static final int bankIdR;

}
