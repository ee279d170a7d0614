/*
 * Adapts the wolf model for model customisation: makeModel builds a ModelWolf, makeEntityRender
 * wraps a model in a RenderWolf, and getModelRendererNames and getModelRenderer map part names to
 * the model's ModelRenderer parts. The adapter's name and every part name are read from a static
 * string table that is filled once, when the class loads. Each table entry is produced by one of
 * four routines: a Base64 plus repeating-key XOR decoder, or one of three cipher routines whose
 * secret key is a hash of a key string. The integer constants must exist before the table is
 * filled, because the table's size, its indices, a key length and the cipher mode are all read
 * from them.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelWolf;
import net.minecraft.client.renderer.entity.RenderWolf;
import net.minecraft.entity.passive.EntityWolf;
import net.elravan.reflect.Reflector;

public class ModelAdapterWolf extends ModelAdapter
{
    /**
     * Texts decoded at class load. The entry at constants[0] is the adapter name, the entries at
     * constants[1..8] are the part names matched by getModelRenderer, and the entries at
     * constants[9..16] are copied out by getModelRendererNames.
     */
    private static String[] stringTable;
    /**
     * Computed integers used as array sizes, array indices, the DES key length and the cipher
     * mode, so they must be filled before any other static code reads them.
     */
    private static int[] constants;
    
    static {
        // The order matters: initStringTable sizes and indexes the table from constants, and the
        // decrypt routines read constants[2] and constants[8].
        initIntConstants();
        initStringTable();
    }
    
    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String encrypted, final String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Both the text index and the key index start at constants[0] and advance together. The
        // key index wraps by modulo, so a short key repeats: with a 3-char key, text char 4 uses
        // key char 4 % 3 = 1.
        int keyIndex = ModelAdapterWolf.constants[0];
        final char[] chars;
        final int length = (chars = encrypted.toCharArray()).length;
        int i = ModelAdapterWolf.constants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The XOR works on the chars of the already decoded UTF-8 string, not on the raw
            // Base64 bytes.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ((0xa3 ^ 0xa6) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    @Override
    public ModelBase makeModel() {
        return new ModelWolf();
    }
    
    /**
     * Hashes the key string's UTF-8 bytes with MessageDigest and uses the whole digest as the
     * secret key. It then Base64-decodes the payload, runs doFinal and reads the result as UTF-8.
     * Any exception is printed and null is returned, so a failed entry leaves null in the table.
     */
    private static String decryptWithDigestKey(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is the operation mode given to Cipher.init; the AES and DES routines
            // pass it the same way.
            cipher.init(ModelAdapterWolf.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds a RenderWolf around the given model, using the client's render manager, and forwards
     * shadowSize unchanged.
     */
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        return new RenderWolf(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }
    
    /**
     * Registers EntityWolf with the table entry at constants[0] as its name and 0.5f as the third
     * argument. This relies on the static block having already filled the table.
     */
    public ModelAdapterWolf() {
        super(EntityWolf.class, ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[0]], 0.5f);
    }
    
    /**
     * Each entry is built from XOR, shift and string-length expressions. Entry 17 sizes the string
     * table, entry 8 sizes the names array and truncates the DES key, and entries 0 to 16 serve as
     * indices.
     */
    private static void initIntConstants() {
        (ModelAdapterWolf.constants = new int[18])[0] = (0x97 ^ 0xb4) << " ".length() & ~((0xa4 ^ 0x87) << " ".length()) & ~((0xc ^ 0x1b) & ~(0x42 ^ 0x55));
        ModelAdapterWolf.constants[1] = " ".length();
        ModelAdapterWolf.constants[2] = " ".length() << " ".length();
        ModelAdapterWolf.constants[3] = "   ".length();
        ModelAdapterWolf.constants[4] = " ".length() << (" ".length() << " ".length());
        ModelAdapterWolf.constants[5] = (0x16 ^ 0x4b) << " ".length() ^ 145 + 98 - 85 + 33;
        ModelAdapterWolf.constants[6] = "   ".length() << " ".length();
        ModelAdapterWolf.constants[7] = 0x80 ^ 0x87;
        ModelAdapterWolf.constants[8] = " ".length() << "   ".length();
        ModelAdapterWolf.constants[9] = 0x4a ^ 0x29 ^ (0x1b ^ 0x2e) << " ".length();
        ModelAdapterWolf.constants[10] = (0x76 ^ 0x73) << " ".length();
        ModelAdapterWolf.constants[11] = (9 ^ 0xe) << (" ".length() << (" ".length() << " ".length())) ^ (0xe4 ^ 0x9f);
        ModelAdapterWolf.constants[12] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterWolf.constants[13] = (0x78 ^ 0x2b) << " ".length() ^ 113 + 11 - 49 + 96;
        ModelAdapterWolf.constants[14] = (0x14 ^ 0x13) << " ".length();
        ModelAdapterWolf.constants[15] = 0xa2 ^ 0xad;
        ModelAdapterWolf.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterWolf.constants[17] = 0xd4 ^ 0xc5;
    }
    
    /**
     * Used with ternaries that turn a boolean test into 1 or 0, and turns that value back into a
     * boolean.
     */
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Works like decryptWithDigestKey but builds an AES key spec and cipher. The full digest
     * becomes the key, so the digest length must be a length AES accepts (16, 24 or 32 bytes).
     */
    private static String decryptAes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ModelAdapterWolf.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Sizes the table from constants[17] and fills each slot by index from constants, so a slot's
     * position does not depend on the order of these lines.
     */
    private static void initStringTable() {
        (ModelAdapterWolf.stringTable = new String[ModelAdapterWolf.constants[17]])[ModelAdapterWolf.constants[0]] = decryptAes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[1]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[2]] = decryptAes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[3]] = decryptAes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[4]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[5]] = decodeXor("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[6]] = decodeXor("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[7]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[8]] = decryptWithDigestKey("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[9]] = decodeXor("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[10]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[11]] = decodeXor("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[12]] = decodeXor("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[13]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[14]] = decryptDes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[15]] = decryptAes("", "");
        ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[16]] = decryptAes("", "");
    }
    
    @Override
    public String[] getModelRendererNames() {
        // Builds a fresh array on each call, sized by constants[8], so callers may change it
        // without touching the shared table.
        final String[] names = new String[ModelAdapterWolf.constants[8]];
        names[ModelAdapterWolf.constants[0]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[9]];
        names[ModelAdapterWolf.constants[1]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[10]];
        names[ModelAdapterWolf.constants[2]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[11]];
        names[ModelAdapterWolf.constants[3]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[12]];
        names[ModelAdapterWolf.constants[4]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[13]];
        names[ModelAdapterWolf.constants[5]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[14]];
        names[ModelAdapterWolf.constants[6]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[15]];
        names[ModelAdapterWolf.constants[7]] = ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[16]];
        return names;
    }
    
    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // Any model that is not a ModelWolf gets null before the cast, so the cast below cannot
        // fail.
        if (isZero(model instanceof ModelWolf ? 1 : 0)) {
            return null;
        }
        final ModelWolf modelWolf = (ModelWolf)model;
        ModelRenderer modelRenderer;
        // Compares modelPart against table entries in turn, and the first match wins. modelPart
        // must not be null, because equals is called on it.
        if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[1]]) ? 1 : 0)) {
            // The head, body and four legs are read straight from ModelWolf fields, while the tail
            // and mane below are read through Reflector.
            modelRenderer = modelWolf.wolfHeadMain;
            "".length();
            if (" ".length() == " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[2]]) ? 1 : 0)) {
            modelRenderer = modelWolf.wolfBody;
            "".length();
            if (-(0x44 ^ 0x41) >= 0) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[3]]) ? 1 : 0)) {
            modelRenderer = modelWolf.wolfLeg1;
            "".length();
            if (null != null) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[4]]) ? 1 : 0)) {
            modelRenderer = modelWolf.wolfLeg2;
            "".length();
            if (((0x28 ^ 0x25) << " ".length() & ~((0x54 ^ 0x59) << " ".length())) != 0x0) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[5]]) ? 1 : 0)) {
            modelRenderer = modelWolf.wolfLeg3;
            "".length();
            if (-(0x54 ^ 0x51) >= 0) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[6]]) ? 1 : 0)) {
            modelRenderer = modelWolf.wolfLeg4;
            "".length();
            if ("   ".length() > "   ".length()) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[7]]) ? 1 : 0)) {
            // Reads the tail field through its Reflector handle and casts the value to
            // ModelRenderer.
            modelRenderer = (ModelRenderer)Reflector.getFieldValue(modelWolf, Reflector.ModelWolf_tail);
            "".length();
            if (-(0x4d ^ 0x49) > 0) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(ModelAdapterWolf.stringTable[ModelAdapterWolf.constants[8]]) ? 1 : 0)) {
            modelRenderer = (ModelRenderer)Reflector.getFieldValue(modelWolf, Reflector.ModelWolf_mane);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length() << " ".length()) {
                return null;
            }
        }
        else {
            // An unknown part name gives null, so callers must handle a null return.
            modelRenderer = null;
        }
        return modelRenderer;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    /**
     * Like the AES routine, but the digest is cut or zero-padded by Arrays.copyOf to constants[8]
     * bytes, because a DES key spec takes 8 bytes.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterWolf.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterWolf.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
}
