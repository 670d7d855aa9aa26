/*
 * Defines a fixed set of named on/off options, each with a label plus mutable enabled and visible
 * flags, exposed as static constants and as one ordered list. Class loading fills a numeric table
 * first and then a label table whose entries come from one of three string decoders, two built on
 * the standard JCE Cipher and MessageDigest classes and one on a Base64 step followed by an XOR.
 * The static block then builds every constant from those tables. The list is a field initializer
 * placed after the static block, so it runs later and sees the finished constants. Callers read
 * labels and flip the flags on these shared instances at run time.
 */
package fennenia.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each instance keeps an immutable label and two flags that are read and written through plain
 * getters and setters, with no validation or synchronization.
 */
public class ToggleOption {
    /**
     * The constants are created only in the static block, not in declaration order, so a
     * constant's number does not tell when it was built or where it sits in allOptions.
     */
    public static final ToggleOption token01;
    public static final ToggleOption token02;
    public static final ToggleOption token03;
    public static final ToggleOption token04;
    public static final ToggleOption token05;
    public static final ToggleOption token06;
    public static final ToggleOption token07;
    public static final ToggleOption token08;
    public static final ToggleOption token09;
    public static final ToggleOption token10;
    public static final ToggleOption token11;
    public static final ToggleOption token12;
    public static final ToggleOption token13;
    public static final ToggleOption token14;
    public static final ToggleOption token15;
    public static final ToggleOption token16;
    public static final ToggleOption token17;
    public static final ToggleOption token18;
    public static final ToggleOption token19;
    public static final ToggleOption token20;
    public static final ToggleOption token21;
    public static final ToggleOption token22;
    public static final ToggleOption token23;
    public static final ToggleOption token24;
    public static final ToggleOption token25;
    public static final ToggleOption token26;
    public static final ToggleOption token27;
    public static final ToggleOption token28;
    public static final ToggleOption token29;
    public static final ToggleOption token30;
    public static final ToggleOption token31;
    public static final ToggleOption token32;
    public static final ToggleOption token33;
    public static final ToggleOption token34;
    public static final ToggleOption token35;
    public static final ToggleOption token36;
    public static final ToggleOption token37;
    public static final ToggleOption token38;
    public static final ToggleOption token39;
    public static final ToggleOption token40;
    public static final ToggleOption token41;
    public static final ToggleOption token42;
    public static final ToggleOption token43;
    public static final ToggleOption token44;
    public static final ToggleOption token45;
    public static final ToggleOption token46;
    public static final ToggleOption token47;
    public static final ToggleOption token48;
    public static final ToggleOption token49;
    public static final ToggleOption token50;
    public static final ToggleOption token51;
    public static final ToggleOption token52;
    public static final ToggleOption token53;
    public static final ToggleOption token54;
    public static final ToggleOption token55;
    public static final ToggleOption token56;
    public static final ToggleOption token57;
    public static final ToggleOption token58;
    public static final ToggleOption token59;
    public static final ToggleOption token60;
    public static final ToggleOption token61;
    public static final ToggleOption token62;
    public static final ToggleOption token63;
    public static final ToggleOption token64;
    public static final ToggleOption token65;
    public static final ToggleOption token66;
    public static final ToggleOption token67;
    public static final ToggleOption token68;
    public static final ToggleOption token69;
    public static final ToggleOption token70;
    public static final ToggleOption token71;
    /**
     * Set once in the constructor and never reassigned, so an option keeps the label it had when
     * the class loaded.
     */
    private final String label;
    /**
     * Mutable state held by the shared constant, so a change made through setEnabled is seen by
     * every holder of that constant and by allOptions.
     */
    private boolean enabled;
    /**
     * Mutable in the same way as enabled and changed through setVisible.
     */
    private boolean visible;
    /**
     * Shared by every static helper: it supplies array indices, the size of stringTable, the
     * cipher mode, the DES key length and the starting index of the XOR loop. Because of this it
     * must be filled before any other static step runs.
     */
    private static int[] intTable;
    /**
     * Holds the decoded labels, indexed through intTable. A slot holds null when its cipher-based
     * decoder failed.
     */
    private static String[] stringTable;

    static {
        // The order of these two calls matters. initStringTable reads intTable for its array size
        // and indices, and both cipher decoders read intTable[2] and intTable[8]. Filling the
        // string table first would dereference a null array.
        initIntTable();
        initStringTable();
        // The first seven constructions pass intTable[1] != 0 for both flags. intTable[1] is "
        // ".length(), which is 1, so these options start enabled and visible.
        token41 = new ToggleOption(stringTable[intTable[0]],intTable[1] != 0, intTable[1] != 0);
        token22 = new ToggleOption(stringTable[intTable[1]],intTable[1] != 0, intTable[1] != 0);
        token32 = new ToggleOption(stringTable[intTable[2]],intTable[1] != 0, intTable[1] != 0);
        token55 = new ToggleOption(stringTable[intTable[3]],intTable[1] != 0, intTable[1] != 0);
        token44 = new ToggleOption(stringTable[intTable[4]],intTable[1] != 0, intTable[1] != 0);
        token58 = new ToggleOption(stringTable[intTable[5]],intTable[1] != 0, intTable[1] != 0);
        token28 = new ToggleOption(stringTable[intTable[6]],intTable[1] != 0, intTable[1] != 0);
        // From here on, both flags come from intTable[0] != 0. The label for the option built at
        // step k is stringTable[intTable[k]], so the step index and the table entry together
        // select the label.
        token68 = new ToggleOption(stringTable[intTable[7]], intTable[0] != 0, (intTable[0] != 0));
        token39 = new ToggleOption(stringTable[intTable[8]], intTable[0] != 0, (intTable[0] != 0));
        token26 = new ToggleOption(stringTable[intTable[9]], intTable[0] != 0, (intTable[0] != 0));
        token54 = new ToggleOption(stringTable[intTable[10]], intTable[0] != 0, (intTable[0] != 0));
        token10 = new ToggleOption(stringTable[intTable[11]], intTable[0] != 0, (intTable[0] != 0));
        token60 = new ToggleOption(stringTable[intTable[12]], intTable[0] != 0, (intTable[0] != 0));
        token04 = new ToggleOption(stringTable[intTable[13]], intTable[0] != 0, (intTable[0] != 0));
        token11 = new ToggleOption(stringTable[intTable[14]], intTable[0] != 0, (intTable[0] != 0));
        token50 = new ToggleOption(stringTable[intTable[15]], intTable[0] != 0, (intTable[0] != 0));
        token21 = new ToggleOption(stringTable[intTable[16]], intTable[0] != 0, (intTable[0] != 0));
        token19 = new ToggleOption(stringTable[intTable[17]], intTable[0] != 0, (intTable[0] != 0));
        token12 = new ToggleOption(stringTable[intTable[18]], intTable[0] != 0, (intTable[0] != 0));
        token25 = new ToggleOption(stringTable[intTable[19]], intTable[0] != 0, (intTable[0] != 0));
        token57 = new ToggleOption(stringTable[intTable[20]], intTable[0] != 0, (intTable[0] != 0));
        token67 = new ToggleOption(stringTable[intTable[21]], intTable[0] != 0, (intTable[0] != 0));
        token51 = new ToggleOption(stringTable[intTable[22]], intTable[0] != 0, (intTable[0] != 0));
        token13 = new ToggleOption(stringTable[intTable[23]], intTable[0] != 0, (intTable[0] != 0));
        token53 = new ToggleOption(stringTable[intTable[24]], intTable[0] != 0, (intTable[0] != 0));
        token07 = new ToggleOption(stringTable[intTable[25]], intTable[0] != 0, (intTable[0] != 0));
        token48 = new ToggleOption(stringTable[intTable[26]], intTable[0] != 0, (intTable[0] != 0));
        token65 = new ToggleOption(stringTable[intTable[27]], intTable[0] != 0, (intTable[0] != 0));
        token66 = new ToggleOption(stringTable[intTable[28]], intTable[0] != 0, (intTable[0] != 0));
        token16 = new ToggleOption(stringTable[intTable[29]], intTable[0] != 0, (intTable[0] != 0));
        token35 = new ToggleOption(stringTable[intTable[30]], intTable[0] != 0, (intTable[0] != 0));
        token52 = new ToggleOption(stringTable[intTable[31]], intTable[0] != 0, (intTable[0] != 0));
        token56 = new ToggleOption(stringTable[intTable[32]], intTable[0] != 0, (intTable[0] != 0));
        token49 = new ToggleOption(stringTable[intTable[33]], intTable[0] != 0, (intTable[0] != 0));
        token37 = new ToggleOption(stringTable[intTable[34]], intTable[0] != 0, (intTable[0] != 0));
        token70 = new ToggleOption(stringTable[intTable[35]], intTable[0] != 0, (intTable[0] != 0));
        token47 = new ToggleOption(stringTable[intTable[36]], intTable[0] != 0, (intTable[0] != 0));
        token09 = new ToggleOption(stringTable[intTable[37]], intTable[0] != 0, (intTable[0] != 0));
        token69 = new ToggleOption(stringTable[intTable[38]], intTable[0] != 0, (intTable[0] != 0));
        token06 = new ToggleOption(stringTable[intTable[39]], intTable[0] != 0, (intTable[0] != 0));
        token38 = new ToggleOption(stringTable[intTable[40]], intTable[0] != 0, (intTable[0] != 0));
        token18 = new ToggleOption(stringTable[intTable[41]], intTable[0] != 0, (intTable[0] != 0));
        token20 = new ToggleOption(stringTable[intTable[42]], intTable[0] != 0, (intTable[0] != 0));
        token34 = new ToggleOption(stringTable[intTable[43]], intTable[0] != 0, (intTable[0] != 0));
        token59 = new ToggleOption(stringTable[intTable[44]], intTable[0] != 0, (intTable[0] != 0));
        token23 = new ToggleOption(stringTable[intTable[45]], intTable[0] != 0, (intTable[0] != 0));
        token30 = new ToggleOption(stringTable[intTable[46]], intTable[0] != 0, (intTable[0] != 0));
        token27 = new ToggleOption(stringTable[intTable[47]], intTable[0] != 0, (intTable[0] != 0));
        token33 = new ToggleOption(stringTable[intTable[48]], intTable[0] != 0, (intTable[0] != 0));
        token46 = new ToggleOption(stringTable[intTable[49]], intTable[0] != 0, (intTable[0] != 0));
        token15 = new ToggleOption(stringTable[intTable[50]], intTable[0] != 0, (intTable[0] != 0));
        token45 = new ToggleOption(stringTable[intTable[51]], intTable[0] != 0, (intTable[0] != 0));
        token36 = new ToggleOption(stringTable[intTable[52]], intTable[0] != 0, (intTable[0] != 0));
        token24 = new ToggleOption(stringTable[intTable[53]], intTable[0] != 0, (intTable[0] != 0));
        token02 = new ToggleOption(stringTable[intTable[54]], intTable[0] != 0, (intTable[0] != 0));
        token43 = new ToggleOption(stringTable[intTable[55]], intTable[0] != 0, (intTable[0] != 0));
        token61 = new ToggleOption(stringTable[intTable[56]], intTable[0] != 0, (intTable[0] != 0));
        token42 = new ToggleOption(stringTable[intTable[57]], intTable[0] != 0, (intTable[0] != 0));
        token62 = new ToggleOption(stringTable[intTable[58]], intTable[0] != 0, (intTable[0] != 0));
        token14 = new ToggleOption(stringTable[intTable[59]], intTable[0] != 0, (intTable[0] != 0));
        token03 = new ToggleOption(stringTable[intTable[60]], intTable[0] != 0, (intTable[0] != 0));
        token64 = new ToggleOption(stringTable[intTable[61]], intTable[0] != 0, (intTable[0] != 0));
        token71 = new ToggleOption(stringTable[intTable[62]], intTable[0] != 0, (intTable[0] != 0));
        token63 = new ToggleOption(stringTable[intTable[63]], intTable[0] != 0, (intTable[0] != 0));
        token31 = new ToggleOption(stringTable[intTable[64]], intTable[0] != 0, (intTable[0] != 0));
        token08 = new ToggleOption(stringTable[intTable[65]], intTable[0] != 0, (intTable[0] != 0));
        token05 = new ToggleOption(stringTable[intTable[66]], intTable[0] != 0, (intTable[0] != 0));
        token01 = new ToggleOption(stringTable[intTable[67]], intTable[0] != 0, (intTable[0] != 0));
        token17 = new ToggleOption(stringTable[intTable[68]], intTable[0] != 0, (intTable[0] != 0));
        token29 = new ToggleOption(stringTable[intTable[69]], intTable[0] != 0, (intTable[0] != 0));
        token40 = new ToggleOption(stringTable[intTable[70]], intTable[0] != 0, (intTable[0] != 0));
    }

    /**
     * Returns null instead of throwing when anything fails, so a caller that needs a label must
     * accept a null slot in stringTable. This includes an unknown algorithm, a bad key, malformed
     * Base64 or bad padding.
     */
    private static String decryptDes(String text, String key) {
        try {
            // Hashes the UTF-8 bytes of the key and keeps only the first intTable[8] bytes of the
            // digest. Arrays.copyOf truncates when the digest is longer, or pads with zero bytes
            // when it is shorter. SecretKeySpec then wraps the result for the DES algorithm.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Cipher.init takes the mode as an int, and intTable[2] is "  ".length(), which is 2,
            // the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], keySpec);
            // The input is first turned into UTF-8 bytes and Base64-decoded, so it must be valid
            // Base64. The cipher output is then read back as UTF-8 text.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The stack trace goes to standard error, and loading continues with a null label
            // rather than failing the class initialization.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDes, except that the digest is used whole as the key and
     * the key and cipher algorithms are the string literals written here. Any failure is printed
     * and yields null.
     */
    private static String decryptDefault(String text, String key) {
        try {
            // No truncation is done here, so the key length equals the digest length of the chosen
            // hash. The cipher named below has to accept a key of that size.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills each slot intTable[i] from one of the three decoders, chosen per slot. The decoded
     * value then becomes the label of the option that reads the same slot in the static block.
     */
    private static void initStringTable() {
        // The array size comes from intTable[71], the one entry of intTable never used as a slot
        // index. Every intTable[i] used below must be smaller than it, or the store throws
        // ArrayIndexOutOfBoundsException during class loading.
        stringTable = new String[intTable[71]];
        // The two cipher decoders catch their own errors. A failure in xorDecode is not caught, so
        // it would propagate out of the static initializer as an ExceptionInInitializerError.
        stringTable[intTable[0]] = decryptDefault("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = xorDecode("", "");
        stringTable[intTable[5]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptDes("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = xorDecode("", "");
        stringTable[intTable[9]] = decryptDefault("", "");
        stringTable[intTable[10]] = decryptDefault("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptDes("", "");
        stringTable[intTable[13]] = xorDecode("", "");
        stringTable[intTable[14]] = xorDecode("", "");
        stringTable[intTable[15]] = decryptDefault("", "");
        stringTable[intTable[16]] = decryptDefault("", "");
        stringTable[intTable[17]] = decryptDefault("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[19]] = decryptDefault("", "");
        stringTable[intTable[20]] = decryptDefault("", "");
        stringTable[intTable[21]] = xorDecode("", "");
        stringTable[intTable[22]] = xorDecode("", "");
        stringTable[intTable[23]] = xorDecode("", "");
        stringTable[intTable[24]] = xorDecode("", "");
        stringTable[intTable[25]] = decryptDes("", "");
        stringTable[intTable[26]] = decryptDefault("", "");
        stringTable[intTable[27]] = xorDecode("", "");
        stringTable[intTable[28]] = xorDecode("", "");
        stringTable[intTable[29]] = decryptDes("", "");
        stringTable[intTable[30]] = decryptDes("", "");
        stringTable[intTable[31]] = decryptDefault("", "");
        stringTable[intTable[32]] = xorDecode("", "");
        stringTable[intTable[33]] = decryptDes("", "");
        stringTable[intTable[34]] = decryptDes("", "");
        stringTable[intTable[35]] = decryptDefault("", "");
        stringTable[intTable[36]] = decryptDefault("", "");
        stringTable[intTable[37]] = decryptDefault("", "");
        stringTable[intTable[38]] = xorDecode("", "");
        stringTable[intTable[39]] = xorDecode("", "");
        stringTable[intTable[40]] = decryptDes("", "");
        stringTable[intTable[41]] = xorDecode("", "");
        stringTable[intTable[42]] = decryptDes("", "");
        stringTable[intTable[43]] = xorDecode("", "");
        stringTable[intTable[44]] = xorDecode("", "");
        stringTable[intTable[45]] = decryptDes("", "");
        stringTable[intTable[46]] = decryptDes("", "");
        stringTable[intTable[47]] = xorDecode("", "");
        stringTable[intTable[48]] = xorDecode("", "");
        stringTable[intTable[49]] = decryptDefault("", "");
        stringTable[intTable[50]] = decryptDefault("", "");
        stringTable[intTable[51]] = xorDecode("", "");
        stringTable[intTable[52]] = decryptDes("", "");
        stringTable[intTable[53]] = decryptDes("", "");
        stringTable[intTable[54]] = decryptDefault("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = decryptDes("", "");
        stringTable[intTable[57]] = decryptDes("", "");
        stringTable[intTable[58]] = decryptDefault("", "");
        stringTable[intTable[59]] = decryptDefault("", "");
        stringTable[intTable[60]] = xorDecode("", "");
        stringTable[intTable[61]] = decryptDes("", "");
        stringTable[intTable[62]] = xorDecode("", "");
        stringTable[intTable[63]] = decryptDefault("", "");
        stringTable[intTable[64]] = decryptDes("", "");
        stringTable[intTable[65]] = xorDecode("", "");
        stringTable[intTable[66]] = decryptDefault("", "");
        stringTable[intTable[67]] = decryptDefault("", "");
        stringTable[intTable[68]] = xorDecode("", "");
        stringTable[intTable[69]] = xorDecode("", "");
        stringTable[intTable[70]] = xorDecode("", "");
    }

    /**
     * Builds each entry from a constant expression. Java folds these at compile time, so the table
     * holds the same values on every run.
     */
    private static void initIntTable() {
        // Holds 72 entries. Entries 0 to 70 index label slots, and entry 71 sizes stringTable.
        intTable = new int[72];
        intTable[0] = (9 ^ 0x4e) & ~(0x67 ^ 0x20);
        // The string literals contribute only their lengths here: one space gives 1, and below,
        // two spaces give 2 and three give 3.
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0x6b ^ 0x48 ^ (0x30 ^ 0x17);
        intTable[5] = 0x27 ^ 0x73 ^ (0xe9 ^ 0xb8);
        intTable[6] = 0xc5 ^ 0xc3;
        intTable[7] = 0x8e ^ 0x89;
        intTable[8] = 0x99 ^ 0xc5 ^ (0x55 ^ 1);
        intTable[9] = 0x78 ^ 0x71;
        intTable[10] = 106 + 94 - 145 + 76 ^ 128 + 113 - 173 + 69;
        intTable[11] = 9 ^ 0xf ^ (0xb5 ^ 0xb8);
        intTable[12] = 142 + 161 - 181 + 44 ^ 100 + 100 - 128 + 98;
        intTable[13] = 0x4e ^ 0x43;
        intTable[14] = 0x14 ^ 0x1a ^ (0xeb ^ 0xa7) & ~(0x31 ^ 0x7d);
        intTable[15] = 84 + 81 - 118 + 82 ^ 132 + 87 - 204 + 127;
        intTable[16] = 0xbb ^ 0xab;
        intTable[17] = 0x6c ^ 0x7d;
        intTable[18] = "   ".length() ^ (0x67 ^ 0x76);
        intTable[19] = 0x56 ^ 0x47 ^ "  ".length();
        intTable[20] = 0x5b ^ 0x3f ^ (0xfe ^ 0x8e);
        intTable[21] = 7 ^ 0x12;
        intTable[22] = 0xd0 ^ 0xc6;
        intTable[23] = 0x44 ^ 0x53;
        intTable[24] = 0xae ^ 0xb6;
        intTable[25] = 0x27 ^ 0x3e;
        intTable[26] = 0x5a ^ 0x40;
        intTable[27] = 0x10 ^ 0x3b ^ (0x57 ^ 0x67);
        intTable[28] = 0x3b ^ 0x74 ^ (0xd6 ^ 0x85);
        intTable[29] = 0x1d ^ 0x3f ^ (0x19 ^ 0x26);
        intTable[30] = 0xd9 ^ 0xc7;
        intTable[31] = 0x14 ^ 0xb;
        intTable[32] = 0x1e ^ 0x3e;
        intTable[33] = 0x92 ^ 0xb3;
        intTable[34] = 0x3e ^ 0x1c;
        intTable[35] = 0xe7 ^ 0xc4;
        intTable[36] = 0xa4 ^ 0x80;
        intTable[37] = 77 + 46 - 92 + 96 ^ (0x18 ^ 0x42);
        intTable[38] = 6 ^ 0x20;
        intTable[39] = 0x36 ^ 0x57 ^ (0xda ^ 0x9c);
        intTable[40] = 0x7b ^ 0x3e ^ (0 ^ 0x6d);
        intTable[41] = 0x27 ^ 0xe;
        intTable[42] = 0xed ^ 0x94 ^ (0x62 ^ 0x31);
        intTable[43] = 143 + 120 - 192 + 79 ^ 85 + 55 - -14 + 35;
        intTable[44] = 0xe8 ^ 0xc4;
        intTable[45] = 0x30 ^ 0x1d;
        intTable[46] = 0x15 ^ 0x11 ^ (0x20 ^ 0xa);
        intTable[47] = 0xac ^ 0x83;
        intTable[48] = 0x8a ^ 0xba;
        intTable[49] = 0x3b ^ 0xa;
        intTable[50] = 0x2d ^ 0x1f;
        intTable[51] = 0x97 ^ 0x8f ^ (0xec ^ 0xc7);
        intTable[52] = 0xcb ^ 0xb6 ^ (0x56 ^ 0x1f);
        intTable[53] = 117 + 103 - 130 + 66 ^ 130 + 91 - 173 + 121;
        intTable[54] = 0xb4 ^ 0x82;
        intTable[55] = 0x21 ^ 0x17 ^ " ".length();
        intTable[56] = " ".length() ^ (0x52 ^ 0x6b);
        intTable[57] = 0x84 ^ 0xbd;
        intTable[58] = 65 + 115 - 130 + 132 ^ 107 + 59 - 136 + 110;
        intTable[59] = 0xaa ^ 0x8c ^ (0xa3 ^ 0xbe);
        intTable[60] = 0x2b ^ 0x17;
        intTable[61] = 96 + 73 - 152 + 114 ^ 151 + 4 - 45 + 80;
        intTable[62] = 0x3b ^ 0x1b ^ (0x33 ^ 0x2d);
        intTable[63] = 0x76 ^ 8 ^ (0xe9 ^ 0xa8);
        intTable[64] = 0x1b ^ 0x5b;
        intTable[65] = 0x73 ^ 0x32;
        intTable[66] = 0x2b ^ 0x69;
        intTable[67] = 70 + 134 - 121 + 111 ^ 94 + 24 - -5 + 6;
        intTable[68] = 0x58 ^ 0x43 ^ (6 ^ 0x59);
        intTable[69] = 5 ^ 0x40;
        intTable[70] = 0x31 ^ 0x77;
        intTable[71] = 0x40 ^ 0x11 ^ (0x52 ^ 0x44);
    }

    /**
     * A plain comparison used as the loop condition in xorDecode. It returns true while the index
     * is still inside the text.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    /**
     * This field initializer is placed after the static block, so Java runs it after the constants
     * exist. Moving it above the block would fill the list with nulls. Arrays.asList gives a
     * fixed-size view, so set works but add and remove throw UnsupportedOperationException. The
     * order here is neither the construction order nor the numeric order of the constant names.
     */
    public static final List<ToggleOption> allOptions = Arrays.asList(token41, token22, token32, token55, token44, token58, token28, token30, token27, token33, token46, token15, token45, token36, token24, token02, token43, token61, token42, token62, token14, token03, token64, token71, token63, token31, token08, token05, token01, token17, token29, token40, token68, token39, token26, token54, token10, token60, token04, token11, token50, token21, token19, token12, token25, token57, token67, token51, token13, token53, token07, token48, token65, token66, token16, token35, token52, token56, token49, token37, token70, token47, token09, token69, token06, token38, token18, token20, token34, token59, token23);

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Joins the label and both flags with the literal pieces between them. A null label shows
        // up as the text null, not as an exception.
        return "" + label + "" + enabled + "" + visible + "";
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes the flag on the shared instance. Every holder of this constant, including
     * allOptions, sees the new value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Stores the arguments as given, with no null check on the label. The static block may pass a
     * null label when a cipher decoder failed.
     */
    public ToggleOption(String label, final boolean enabled, final boolean visible) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
    }

    // Base64-decodes the text, then XORs each character with the repeating key.
    private static String xorDecode(String text, String token) {
        // The first pass turns the Base64 input into text by reading the decoded bytes as UTF-8.
        // Invalid Base64 throws IllegalArgumentException here, since this method has no catch
        // block.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] tokenChars = token.toCharArray();
        char[] textChars = text.toCharArray();
        // The key position counts up from intTable[0] on its own. It is reduced modulo the key
        // length only when it is used, so it never needs resetting.
        int tokenIndex = intTable[0];
        char[] array;
        int textChar;
        int textLength = (array = textChars).length;
        int n = intTable[0];
        // Starts at intTable[0] and visits each character of the decoded text once. Empty decoded
        // text skips the loop and returns an empty string.
        for (int i = n; isLessThan(i, textLength); ++i) {
            textChar = array[i];
            // The key repeats over the text. With a three-character key, the character at text
            // position 4 is XORed with key character 4 % 3 = 1. The int result is cast back to
            // char, so each output character stays in the same 16-bit range as the input.
            result.append((char) (textChar ^ tokenChars[tokenIndex % tokenChars.length]));
            ++tokenIndex;
        }
        // Returns a new String built from the buffer. Each character of the text maps to exactly
        // one output character, so the result has the same length as the decoded text.
        return String.valueOf(result);
    }
}
