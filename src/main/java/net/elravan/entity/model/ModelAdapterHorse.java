/*
 * Adapts the horse entity to a model layer: it creates a ModelHorse, wraps it in a RenderHorse,
 * and resolves named body parts to ModelRenderer objects by index. Class loading first fills an
 * integer table. It then uses that table to size and fill a table of 79 strings, each produced by
 * one of four decoders: Base64 plus repeating-key XOR, or Base64 plus a JCE cipher keyed from a
 * message digest. The entity name, the 39 renderer names and the part-name keys are all read from
 * that string table. Part lookups go through a map built lazily on first use, whose integer values
 * are handed to Reflector to pick a renderer out of the horse model.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelHorse;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderHorse;
import net.minecraft.entity.passive.EntityHorse;
import net.elravan.reflect.Reflector;

/**
 * Horse-specific ModelAdapter. Every string it gives to callers is read from stringTable, so both
 * static tables must be filled before any constructor or static method runs; the static block
 * below does this during class initialisation.
 */
public class ModelAdapterHorse extends ModelAdapter {
    /**
     * Index table read in place of int literals. Slot 0 holds 0 and slot 1 holds 39. Slots 2 to 39
     * hold one less than their index, so slot 2 is 1 and slot 39 is 38. Slots 40 to 79 hold their
     * own index. For example, intConstants[9] is 8 (the DES key length) and intConstants[3] is 2
     * (the cipher mode).
     */
    private static int[] intConstants;
    /**
     * Maps a part name to a renderer index and stays null until getMapPartFields first runs. It is
     * public and mutable, so code that replaces or edits it changes what getModelRenderer
     * resolves.
     */
    public static Map<String, Integer> mapPartFields;
    /**
     * Decoded strings, 79 slots long. Slot 0 is the entity name, slots 1 to 39 are the renderer
     * names, and slots 40 to 78 are the map keys. A slot is null when its decoder caught an
     * exception.
     */
    private static String[] stringTable;

    static {
        // Must come first. initStringTable reads intConstants for the array length and for every
        // slot index, and the cipher helpers read it for the decrypt mode and the DES key length.
        initIntConstants();
        // Runs once per class load, so every decoder call happens during class initialisation
        // rather than on each lookup.
        initStringTable();
        // Leaves the map unbuilt; getMapPartFields creates it on its first call.
        mapPartFields = null;
    }

    /**
     * Default adapter for EntityHorse with shadow size 0.75. The name passed to the superclass is
     * stringTable[0], which class initialisation has already decoded by the time any constructor
     * runs.
     */
    public ModelAdapterHorse() {
        super(EntityHorse.class, stringTable[intConstants[0]], 0.75F);
    }

    /**
     * Null test that getMapPartFields uses to decide whether the map already exists.
     */
    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Loop guard for decodeXor, true while a is strictly below b.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encrypted, String key) {

        // The decoded bytes are read back as UTF-8 text, so the XOR below works on UTF-16 chars,
        // not raw bytes. Input that is not valid Base64 makes the decoder throw
        // IllegalArgumentException, which this method does not catch.
        encrypted = new String(Base64.getDecoder()
                .decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder stringBuilder = new StringBuilder();
        // The key is used as chars too, so a key char and a text char are combined at the same
        // 16-bit width.
        final char[] keyChars = key.toCharArray();

        // The key position starts at 0 and advances with i, so text char i is paired with key char
        // i mod key length. For example, with key "ab" and three text chars, the key positions
        // used are 0, 1 and 0.
        int keyIndex = intConstants[0];

        final char[] chars = encrypted
                .toCharArray();

        // The length is fixed before the loop; the builder grows by exactly one char per pass.
        final int length = chars.length;

        int i = intConstants[0];

        // Visits every decoded char once, in order.
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // Each output char is the input char XOR the key char. For example, 'A' (0x41) with
            // key char 'k' (0x6B) gives 0x2A, which is '*'. XOR with the same key char again
            // restores 'A'.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            // The two counters move together; they are kept apart only so the key position can
            // wrap by modulo while i stays bounded by length.
            ++keyIndex;
            ++i;
            "".length();
            if (-"   ".length() > 0) {
                return null;
            }
        }
        // The output has exactly as many chars as the decoded text.
        return String
                .valueOf(stringBuilder);
    }

    /**
     * Inverse of isZero. getModelRenderer passes it 1 or 0 from containsKey.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Builds the horse renderer from the client's render manager. Because of the cast, model must
     * be a ModelHorse, such as the one makeModel returns; any other ModelBase causes a
     * ClassCastException.
     */
    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        return new RenderHorse(Minecraft.getMinecraft()
                .getRenderManager(), (ModelHorse) model,
                shadowSize);
    }

    /**
     * Builds the map once and returns the same instance on every later call while mapPartFields
     * stays non-null. Keys are stringTable[40] through stringTable[78]. Values are intConstants[0]
     * followed by intConstants[2] through intConstants[39], that is 0, 1, 2 up to 38, so the 39
     * puts map keys to consecutive renderer indexes in order. HashMap keeps the last value for a
     * repeated key and accepts one null key, so slots that decoded to the same text or to null
     * collapse into a single entry.
     */
    public static Map<String, Integer> getMapPartFields() {
        // A non-null field means an earlier call finished building it, so the puts below are
        // skipped.
        if (isNotNull(mapPartFields)) {
            return ModelAdapterHorse.mapPartFields;
        }
        (ModelAdapterHorse.mapPartFields = new HashMap<>())
                .put(ModelAdapterHorse.stringTable[intConstants[40]],
                        intConstants[0]);
        "".length();
        // Second entry: the key is stringTable[41] and the value is intConstants[2], which is 1.
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[41]],
                        intConstants[2]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[42]],
                        intConstants[3]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[43]],
                        intConstants[4]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[44]],
                        intConstants[5]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[45]],
                        intConstants[6]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[46]],
                        intConstants[7]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[47]],
                        intConstants[8]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[48]],
                        intConstants[9]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[49]],
                        intConstants[10]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[50]],
                        intConstants[11]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[51]],
                        intConstants[12]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[52]],
                        intConstants[13]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[53]],
                        intConstants[14]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[54]],
                        intConstants[15]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[55]],
                        intConstants[16]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[56]],
                        intConstants[17]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[57]],
                        intConstants[18]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[58]],
                        intConstants[19]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[59]],
                        intConstants[20]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[60]],
                        intConstants[21]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[61]],
                        intConstants[22]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[62]],
                        intConstants[23]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[63]],
                        intConstants[24]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[64]],
                        intConstants[25]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[65]],
                        intConstants[26]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[66]],
                        intConstants[27]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[67]],
                        intConstants[28]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[68]],
                        intConstants[29]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[69]],
                        intConstants[30]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[70]],
                        intConstants[31]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[71]],
                        intConstants[32]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[72]],
                        intConstants[33]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[73]],
                        intConstants[34]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[74]],
                        intConstants[35]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[75]],
                        intConstants[36]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[76]],
                        intConstants[37]);
        "".length();
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[77]],
                        intConstants[38]);
        "".length();
        // Last entry: the key is stringTable[78] and the value is intConstants[39], which is 38,
        // the highest index produced.
        ModelAdapterHorse.mapPartFields
                .put(ModelAdapterHorse.stringTable[intConstants[78]],
                        intConstants[39]);
        "".length();
        // The caller receives the shared static map itself, so mutating it changes lookups for
        // every later getModelRenderer call.
        return ModelAdapterHorse.mapPartFields;
    }

    // Fills the integer lookup table; every entry equals its index except [1], which is 39
    private static void initIntConstants() {
        (ModelAdapterHorse.intConstants = new int[80])[0] = (" ".length() & ~" ".length());
        // 0x01 ^ 0x26 is 0x27, which is 39: the length of the names array built by
        // getModelRendererNames.
        ModelAdapterHorse.intConstants[1] = 1 ^ 0x26;
        ModelAdapterHorse.intConstants[2] = " ".length();
        ModelAdapterHorse.intConstants[3] = (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[4] = "   ".length();
        // 1 << (1 << 1) is 1 << 2, which is 4. Later slots combine string lengths, shifts and XORs
        // in the same way. Java precedence (additive first, then shift, then XOR) decides each
        // result.
        ModelAdapterHorse.intConstants[5] = (" ".length() << (" ".length() << " ".length()));
        // Worked: 87 + 81 - 60 + 37 is 145, 0xb9 ^ 0x9c is 37, and 37 << 2 is 148, so 145 ^ 148
        // gives 5.
        ModelAdapterHorse.intConstants[6] = 87 + 81 - 60 + 37 ^ (0xb9 ^ 0x9c) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[7] = ("   ".length() << " ".length());
        ModelAdapterHorse.intConstants[8] = (0x19 ^ 0x1E);
        ModelAdapterHorse.intConstants[9] = (" ".length() << "   ".length());
        // Worked: 0x25 << 1 is 74 and 0x20 ^ 0x63 is 67, so 74 ^ 67 gives 9.
        ModelAdapterHorse.intConstants[10] = (4 ^ 0x21) << " ".length() ^ (0x20 ^ 0x63);
        ModelAdapterHorse.intConstants[11] = (52 + 130 - 171 + 140 ^ (0xe1 ^ 0xa8) << " ".length()) << " ".length();
        ModelAdapterHorse.intConstants[12] = 0x1c ^ 0x17;
        ModelAdapterHorse.intConstants[13] = ("   ".length() << (" ".length() << " ".length()));
        ModelAdapterHorse.intConstants[14] = 0x85 ^ 0x88;
        ModelAdapterHorse.intConstants[15] = (0x8c ^ 0x8b) << " ".length();
        ModelAdapterHorse.intConstants[16] = 0x8c ^ 0xb1 ^ (0x78 ^ 0x61) << " ".length();
        ModelAdapterHorse.intConstants[17] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        ModelAdapterHorse.intConstants[18] = 1 ^ 0x4c ^ (0xb3 ^ 0xa4) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[19] = (0x5d ^ 0x54) << " ".length();
        ModelAdapterHorse.intConstants[20] = 0x1f ^ 0x7c ^ (0x37 ^ 0x30) << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterHorse.intConstants[21] = ((0x98 ^ 0x8f) << "   ".length() ^ 41 + 116 - 86 + 118) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[22] = 0x15 ^ 0x58 ^ (0x34 ^ 0x3f) << "   ".length();
        ModelAdapterHorse.intConstants[23] = (0x85 ^ 0x8e) << " ".length();
        ModelAdapterHorse.intConstants[24] = 0x33 ^ 0x24;
        ModelAdapterHorse.intConstants[25] = "   ".length() << "   ".length();
        ModelAdapterHorse.intConstants[26] = 0x13 ^ 0xa;
        ModelAdapterHorse.intConstants[27] = (0 ^ 0x35 ^ (0x31 ^ 0x36) << "   ".length()) << " ".length();
        ModelAdapterHorse.intConstants[28] = 0 + 63 - -8 + 56 ^ (0x2e ^ 0x37) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[29] = (149 + 30 - 105 + 79 ^ (0x69 ^ 0x26) << " ".length()) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[30] = 0x6e ^ 0x73;
        ModelAdapterHorse.intConstants[31] = (0x60 ^ 0x6f) << " ".length();
        ModelAdapterHorse.intConstants[32] = 0x87 ^ 0x98;
        ModelAdapterHorse.intConstants[33] = " ".length() << (0x86 ^ 0x83);
        ModelAdapterHorse.intConstants[34] = 0xa9 ^ 0x86 ^ (0x99 ^ 0x9e) << " ".length();
        ModelAdapterHorse.intConstants[35] = (0x11 ^ 0) << " ".length();
        ModelAdapterHorse.intConstants[36] = 0x25 ^ 6;
        ModelAdapterHorse.intConstants[37] = ((8 ^ 0x3b) << " ".length() ^ (0xff ^ 0x90)) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[38] = 0x47 ^ 0x62;
        // Worked: 0x19 << 2 is 100 and 0x26 ^ 0x51 is 119, so 100 ^ 119 is 19, and 19 << 1 gives
        // 38. This is the last value in the index-minus-one run.
        ModelAdapterHorse.intConstants[39] = ((0xaa ^ 0xb3) << (" ".length() << " ".length()) ^ (0x26 ^ 0x51)) << " ".length();
        // 0x36 ^ 0x33 is 5, and 5 << 3 is 40. From this slot on, each entry equals its index.
        ModelAdapterHorse.intConstants[40] = (0x36 ^ 0x33) << "   ".length();
        ModelAdapterHorse.intConstants[41] = (0xbe ^ 0x9d) << " ".length() ^ (0xdb ^ 0xb4);
        ModelAdapterHorse.intConstants[42] = ((0x38 ^ 0x11) << (" ".length() << " ".length()) ^ 106 + 160 - 97 + 8) << " ".length();
        ModelAdapterHorse.intConstants[43] = (0x4b ^ 0x7e) & ~(0xf1 ^ 0xc4) ^ (3 ^ 0x28);
        ModelAdapterHorse.intConstants[44] = (0x7b ^ 0x70) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[45] = 7 ^ 0x46 ^ (0x32 ^ 0x29) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[46] = (0x26 ^ 0x31) << " ".length();
        ModelAdapterHorse.intConstants[47] = 0x29 ^ 6;
        ModelAdapterHorse.intConstants[48] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterHorse.intConstants[49] = 75 + 98 - 40 + 20 ^ (0x4e ^ 0x5b) << "   ".length();
        ModelAdapterHorse.intConstants[50] = (9 ^ 0x3e ^ (8 ^ 0x1f) << " ".length()) << " ".length();
        ModelAdapterHorse.intConstants[51] = 0x2a ^ 0x17 ^ (0xa0 ^ 0xa7) << " ".length();
        ModelAdapterHorse.intConstants[52] = ((0x32 ^ 0x6b) << " ".length() ^ 72 + 102 - 67 + 84) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[53] = 0x7e ^ 0x4b;
        ModelAdapterHorse.intConstants[54] = (0x87 ^ 0x8e ^ (0x95 ^ 0x9c) << " ".length()) << " ".length();
        ModelAdapterHorse.intConstants[55] = 0x66 ^ 0x75 ^ (0x70 ^ 0x79) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[56] = (1 ^ 6) << "   ".length();
        ModelAdapterHorse.intConstants[57] = 0x11 ^ 0x28;
        ModelAdapterHorse.intConstants[58] = (0x2f ^ 0x32) << " ".length();
        ModelAdapterHorse.intConstants[59] = 0xf9 ^ 0xc2;
        ModelAdapterHorse.intConstants[60] = ((0x45 ^ 0x66) << " ".length() ^ (0xc2 ^ 0x8b)) << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[61] = 0x2e ^ 0x13;
        ModelAdapterHorse.intConstants[62] = (0x3c ^ 0x23) << " ".length();
        ModelAdapterHorse.intConstants[63] = (0x91 ^ 0x86) << (" ".length() << " ".length()) ^ (0x2b ^ 0x48);
        ModelAdapterHorse.intConstants[64] = " ".length() << ("   ".length() << " ".length());
        ModelAdapterHorse.intConstants[65] = 0xdc ^ 0x9d;
        ModelAdapterHorse.intConstants[66] = (65 + 6 - 33 + 113 ^ (0xc9 ^ 0x92) << " ".length()) << " ".length();
        ModelAdapterHorse.intConstants[67] = 0x5b ^ 0x1c ^ " ".length() << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[68] = (0x64 ^ 0x79 ^ "   ".length() << (" ".length() << " ".length()))
                << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[69] = (0x2d ^ 0xe) << " ".length() ^ "   ".length();
        ModelAdapterHorse.intConstants[70] = (0x38 ^ 0x3f ^ (0x15 ^ 0x1c) << (" ".length() << " ".length())) << " ".length();
        ModelAdapterHorse.intConstants[71] = (0x32 ^ 0x3f) << "   ".length() ^ (0x1a ^ 0x35);
        ModelAdapterHorse.intConstants[72] = (0x2a ^ 0x65 ^ (0x36 ^ 0x15) << " ".length()) << "   ".length();
        ModelAdapterHorse.intConstants[73] = 0x2f ^ 0x66;
        ModelAdapterHorse.intConstants[74] = (0x28 ^ 0x69 ^ (0xb1 ^ 0xa8) << (" ".length() << " ".length())) << " ".length();
        ModelAdapterHorse.intConstants[75] = (0x53 ^ 0x54) << (0x97 ^ 0x92) ^ 45 + 157 - 52 + 21;
        ModelAdapterHorse.intConstants[76] = ((0xe2 ^ 0xc1) << (" ".length() << " ".length()) ^ 138 + 14 - 42 + 49)
                << (" ".length() << " ".length());
        ModelAdapterHorse.intConstants[77] = 0x6f ^ 0x64 ^ (0x97 ^ 0xb4) << " ".length();
        ModelAdapterHorse.intConstants[78] = (90 + 12 - -40 + 13 ^ (1 ^ 0x2e) << (" ".length() << " ".length())) << " ".length();
        // 0x8C ^ 0xC3 is 0x4F, which is 79: the length given to stringTable.
        ModelAdapterHorse.intConstants[79] = (0x8C ^ 0xC3);
    }

    /**
     * Returns a new ModelHorse on each call. makeEntityRender casts to this class, and
     * getModelRenderer returns null for any other class.
     */
    @Override
    public ModelBase makeModel() {
        return new ModelHorse();
    }

    /**
     * Decodes Base64 text and decrypts it with DES using the provider's default mode and padding
     * for that name. The key is the first 8 bytes (intConstants[9]) of the message digest of key;
     * Arrays.copyOf pads with zero bytes if the digest is shorter. Any failure, such as an unknown
     * algorithm, an unusable key, bad padding or invalid Base64, is caught: the stack trace is
     * printed and null is returned.
     */
    private static String decryptDes(String encrypted, String key) {
        try {

            final MessageDigest messageDigest = MessageDigest.getInstance(
                    "");

            // The digest turns a key string of any length into fixed-size bytes, which are then
            // cut to the 8 bytes DES requires.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)),
                    ModelAdapterHorse.intConstants[9]), "DES");

            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ModelAdapterHorse.intConstants[3], keySpec);

            final byte[] bytes = encrypted.getBytes(StandardCharsets.UTF_8);
            final byte[] decoded = Base64.getDecoder()
                    .decode(bytes);

            // doFinal processes the whole buffer and checks the padding. The plaintext bytes are
            // read as UTF-8, with malformed sequences replaced rather than rejected.
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Errors show only as the printed trace and the null result, which initStringTable
            // stores in the slot as it is.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * getModelRenderer passes 0 here when the model is not a ModelHorse.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Fills each of the 79 slots exactly once. Slot 0 comes first, then slots 1 to 38 through
     * intConstants[2..39], slot 39 through intConstants[1], and slots 40 to 78 directly. Each line
     * picks the decoder and key for its slot. It must run after initIntConstants, because the
     * array length, the indexes, and the helpers' mode and key length all come from intConstants.
     */
    private static void initStringTable() {
        (ModelAdapterHorse.stringTable = new String[ModelAdapterHorse.intConstants[79]])[ModelAdapterHorse.intConstants[0]] = decryptDefault(
                "", "");
        // intConstants[2] is 1, so this fills slot 1, the first renderer name.
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[2]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[3]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[4]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[5]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[6]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[7]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[8]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[9]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[10]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[11]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[12]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[13]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[14]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[15]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[16]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[17]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[18]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[19]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[20]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[21]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[22]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[23]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[24]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[25]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[26]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[27]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[28]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[29]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[30]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[31]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[32]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[33]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[34]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[35]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[36]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[37]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[38]] = decryptDes(
                "", "");
        // intConstants[39] is 38, so this fills slot 38.
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[39]] = decryptDefault(
                "", "");
        // intConstants[1] is 39, so this fills slot 39, the last renderer name, which the
        // index-minus-one run above stops one short of.
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[1]] = decryptAes(
                "", "");
        // From here on, the slots hold the part-name keys that getMapPartFields reads, starting
        // with the key mapped to index 0.
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[40]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[41]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[42]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[43]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[44]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[45]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[46]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[47]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[48]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[49]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[50]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[51]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[52]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[53]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[54]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[55]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[56]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[57]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[58]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[59]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[60]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[61]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[62]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[63]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[64]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[65]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[66]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[67]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[68]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[69]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[70]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[71]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[72]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[73]] = decodeXor("", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[74]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[75]] = decryptDefault(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[76]] = decryptDes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[77]] = decryptAes(
                "", "");
        ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[78]] = decryptAes(
                "", "");
    }

    /**
     * Resolves a part name to a renderer of the horse model. It returns null for a model that is
     * not a ModelHorse, or for a name absent from the map. Otherwise it passes the mapped index (0
     * to 38), together with Reflector.ModelHorse_ModelRenderers, to Reflector and casts the result
     * to ModelRenderer.
     */
    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // The ternary turns instanceof into 1 or 0, so isZero is true exactly when the model is
        // not a ModelHorse. This check also keeps the cast below from throwing.
        if (isZero(model instanceof ModelHorse ? 1 : 0)) {
            return null;
        }
        final ModelHorse modelHorse = (ModelHorse) model;
        // Calling through the getter builds the map on first use, so lookups work even if nothing
        // else has called it yet.
        final Map<String, Integer> mapPartFields = getMapPartFields();
        // Checking containsKey before get sends an unknown name down the null-return path, instead
        // of unboxing a missing value.
        if (isNonZero(mapPartFields.containsKey(modelPart) ? 1 : 0)) {
            // Example: the key in stringTable[41] maps to 1, so that part name passes index 1 to
            // Reflector.
            return (ModelRenderer) Reflector.getFieldValue(modelHorse,
                    Reflector.ModelHorse_ModelRenderers, mapPartFields.get(modelPart));
        }
        return null;
    }

    /**
     * Lets a caller supply another entity class, name and shadow size, while keeping this class's
     * horse model, renderer and part lookup.
     */
    public ModelAdapterHorse(final Class entityClass, final String name, final float shadowSize) {
        super(entityClass, name, shadowSize);
    }

    /**
     * Returns a new 39-element array on each call, so callers may change it. Entry i is
     * stringTable[i + 1]: intConstants[k] is k - 1 for k from 2 to 39, so the first 38 assignments
     * copy slots 1 to 38, and the last copies slot 39 through intConstants[1]. These names come
     * from slots 1 to 39, while the map keys come from slots 40 to 78.
     */
    @Override
    public String[] getModelRendererNames() {
        final String[] names = new String[ModelAdapterHorse.intConstants[1]];
        // intConstants[0] is 0 and intConstants[2] is 1, so names[0] takes stringTable[1].
        names[ModelAdapterHorse.intConstants[0]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[2]];
        names[ModelAdapterHorse.intConstants[2]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[3]];
        names[ModelAdapterHorse.intConstants[3]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[4]];
        names[ModelAdapterHorse.intConstants[4]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[5]];
        names[ModelAdapterHorse.intConstants[5]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[6]];
        names[ModelAdapterHorse.intConstants[6]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[7]];
        names[ModelAdapterHorse.intConstants[7]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[8]];
        names[ModelAdapterHorse.intConstants[8]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[9]];
        names[ModelAdapterHorse.intConstants[9]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[10]];
        names[ModelAdapterHorse.intConstants[10]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[11]];
        names[ModelAdapterHorse.intConstants[11]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[12]];
        names[ModelAdapterHorse.intConstants[12]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[13]];
        names[ModelAdapterHorse.intConstants[13]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[14]];
        names[ModelAdapterHorse.intConstants[14]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[15]];
        names[ModelAdapterHorse.intConstants[15]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[16]];
        names[ModelAdapterHorse.intConstants[16]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[17]];
        names[ModelAdapterHorse.intConstants[17]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[18]];
        names[ModelAdapterHorse.intConstants[18]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[19]];
        names[ModelAdapterHorse.intConstants[19]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[20]];
        names[ModelAdapterHorse.intConstants[20]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[21]];
        names[ModelAdapterHorse.intConstants[21]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[22]];
        names[ModelAdapterHorse.intConstants[22]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[23]];
        names[ModelAdapterHorse.intConstants[23]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[24]];
        names[ModelAdapterHorse.intConstants[24]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[25]];
        names[ModelAdapterHorse.intConstants[25]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[26]];
        names[ModelAdapterHorse.intConstants[26]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[27]];
        names[ModelAdapterHorse.intConstants[27]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[28]];
        names[ModelAdapterHorse.intConstants[28]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[29]];
        names[ModelAdapterHorse.intConstants[29]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[30]];
        names[ModelAdapterHorse.intConstants[30]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[31]];
        names[ModelAdapterHorse.intConstants[31]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[32]];
        names[ModelAdapterHorse.intConstants[32]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[33]];
        names[ModelAdapterHorse.intConstants[33]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[34]];
        names[ModelAdapterHorse.intConstants[34]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[35]];
        names[ModelAdapterHorse.intConstants[35]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[36]];
        names[ModelAdapterHorse.intConstants[36]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[37]];
        names[ModelAdapterHorse.intConstants[37]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[38]];
        names[ModelAdapterHorse.intConstants[38]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[39]];
        // intConstants[39] is 38 and intConstants[1] is 39, so the last entry, names[38], takes
        // stringTable[39].
        names[ModelAdapterHorse.intConstants[39]] = ModelAdapterHorse.stringTable[ModelAdapterHorse.intConstants[1]];
        return names;
    }

    /**
     * Same Base64-then-decrypt flow as decryptDes, with AES in the provider's default mode and
     * padding. Here the whole digest is the key, so the digest length must be 16, 24 or 32 bytes;
     * otherwise init throws, and the catch below returns null.
     */
    private static String decryptAes(String encrypted, String key) {
        try {

            final MessageDigest messageDigest = MessageDigest.getInstance(
                    "");

            // The digest bytes are not trimmed, so the digest chosen above fixes the AES key size.
            final SecretKeySpec keySpec = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)),
                    "AES");

            final Cipher cipher = Cipher.getInstance("AES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ModelAdapterHorse.intConstants[3], keySpec);

            final byte[] bytes = encrypted.getBytes(StandardCharsets.UTF_8);
            final byte[] decoded = Base64.getDecoder()
                    .decode(bytes);

            // The decrypted bytes are read as UTF-8; malformed sequences become replacement chars
            // rather than an exception.
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any exception, the slot being filled by initStringTable ends up null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same Base64-then-decrypt flow, with the full digest as key. The algorithm names given here
     * to MessageDigest, SecretKeySpec and Cipher choose its digest and cipher, and failures take
     * the same print-and-return-null path as the other two helpers.
     */
    private static String decryptDefault(String encrypted, String key) {
        try {

            final MessageDigest messageDigest = MessageDigest.getInstance(
                    "");

            final SecretKeySpec keySpec = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");

            final Cipher cipher = Cipher.getInstance("");
            // Opens the cipher for decryption (mode 2); the digest length must be a key size that
            // this cipher accepts.
            cipher.init(ModelAdapterHorse.intConstants[3], keySpec);

            final byte[] bytes = encrypted.getBytes(StandardCharsets.UTF_8);
            final byte[] decoded = Base64.getDecoder()
                    .decode(bytes);

            // Plaintext bytes are read as UTF-8, as in the other two helpers.
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Returning null instead of throwing lets class initialisation continue past a slot
            // that fails to decode.
            ex.printStackTrace();
            return null;
        }
    }
}
