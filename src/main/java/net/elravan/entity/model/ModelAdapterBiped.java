/*
 * Maps part names to the seven limb renderers of a biped model for a model adapter whose
 * constructor arguments go straight to the superclass. A static initializer fills an int table and
 * then a string table, and the string table supplies both the names that are advertised and the
 * names that lookups compare against. getModelRendererNames builds its list from string slots 7 to
 * 13, while getModelRenderer compares the requested name against slots 0 to 6. Each string slot is
 * filled by one of four decoding helpers, and any helper that fails leaves null in its slot.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public abstract class ModelAdapterBiped extends ModelAdapter
{
    /**
     * Holds 14 entries, filled once in the static block. Slots 0–6 are the names lookups match
     * against and slots 7–13 are the names handed out.
     */
    private static String[] stringConstants;
    /**
     * Holds 15 entries, each equal to its own index. Entry 14 is used only as the length of
     * stringConstants.
     */
    private static int[] intConstants;
    
    static {
        // The int table must be built first, because every string slot and every decoder indexes
        // through intConstants; reversing these calls would fail on a null array.
        initIntConstants();
        initStringConstants();
    }
    
    public ModelAdapterBiped(final Class entityClass, final String name, final float shadowSize) {
        super(entityClass, name, shadowSize);
    }
    
    @Override
    public String[] getModelRendererNames() {
        // The array has intConstants[7], that is 7, entries. Index k receives string slot k + 7,
        // so head gets slot 7 and the right leg gets slot 13.
        final String[] names = new String[ModelAdapterBiped.intConstants[7]];
        names[ModelAdapterBiped.intConstants[0]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[7]];
        names[ModelAdapterBiped.intConstants[1]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[8]];
        names[ModelAdapterBiped.intConstants[2]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[9]];
        names[ModelAdapterBiped.intConstants[3]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[10]];
        names[ModelAdapterBiped.intConstants[4]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[11]];
        names[ModelAdapterBiped.intConstants[5]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[12]];
        names[ModelAdapterBiped.intConstants[6]] = ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[13]];
        return names;
    }
    
    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // Any model that is not a ModelBiped, including null, yields null, so callers must handle
        // a missing renderer.
        if (isZero(model instanceof ModelBiped ? 1 : 0)) {
            return null;
        }
        final ModelBiped modelBiped = (ModelBiped)model;
        ModelRenderer modelRenderer = null;
        // The comparisons are exact and case-sensitive, in the order head, headwear, body, left
        // arm, right arm, left leg, right leg, and the first match wins. A null modelPart throws
        // NullPointerException here, after a biped model has passed the check above. A returned
        // name resolves only when its slot from 7–13 holds the same text as the matching slot from
        // 0–6.
        if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[0]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedHead;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[1]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedHeadwear;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[2]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedBody;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[3]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedLeftArm;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[4]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedRightArm;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[5]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedLeftLeg;
        }
        else if (isNonZero(modelPart.equals(ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[6]]) ? 1 : 0)) {
            modelRenderer = modelBiped.bipedRightLeg;
        }
        // Stays null when no name matched.
        return modelRenderer;
    }
    
    /**
     * Entry 0 is a constant expression that comes to 0: (27 << 2) ^ 110 is 108 ^ 110 = 2, and 2 &
     * ~126 = 2 & -127 = 0, because bit 1 is clear in -127. Entries 1–14 equal their index
     * directly.
     */
    private static void initIntConstants() {
        (ModelAdapterBiped.intConstants = new int[15])[0] = ((0x13 ^ 0x8) << (1 << 1) ^ 26 + 86 - 39 + 37) & (1 << 1 ^ 124 ^ -1);
        ModelAdapterBiped.intConstants[1] = 1;
        ModelAdapterBiped.intConstants[2] = 1 << 1;
        ModelAdapterBiped.intConstants[3] = 2 + 1;
        ModelAdapterBiped.intConstants[4] = 1 << (1 << 1);
        ModelAdapterBiped.intConstants[5] = 5;
        ModelAdapterBiped.intConstants[6] = 6;
        ModelAdapterBiped.intConstants[7] = 7;
        ModelAdapterBiped.intConstants[8] = 8;
        ModelAdapterBiped.intConstants[9] = 9;
        ModelAdapterBiped.intConstants[10] = 10;
        ModelAdapterBiped.intConstants[11] = 11;
        ModelAdapterBiped.intConstants[12] = 12;
        ModelAdapterBiped.intConstants[13] = 13;
        ModelAdapterBiped.intConstants[14] = 14;
    }
    
    /**
     * Together with isNonZero, tests a boolean that has been turned into 1 or 0 by the caller's
     * ternary.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(final String encrypted, final String key) {
        // The whole input is decoded before any key is applied, so the XOR works on chars, not on
        // bytes.
        final String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterBiped.intConstants[0];
        final char[] chars = decoded.toCharArray();
        // The key index only grows and wraps through the modulo, so a key shorter than the text is
        // reused from its start. A key of length 3 applied to 5 chars uses key positions 0, 1, 2,
        // 0, 1. The key must be non-empty whenever the decoded text has any chars, since the
        // modulo divides by the key length.
        for (int length = chars.length, i = ModelAdapterBiped.intConstants[0]; isLessThan(i, length); ++i) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to intConstants[8], that is 8, bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterBiped.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ModelAdapterBiped.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any exception from the digest, the key setup, Base64 or the cipher is printed, and
            // null is returned and then stored in the caller's string slot.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptAes(final String encrypted, final String key) {
        try {
            // Unlike the DES helper, the full digest is used as the key, so the key size equals
            // the digest length, and the cipher accepts it only if that length is a valid AES key
            // size.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ModelAdapterBiped.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptCipher(final String encrypted, final String key) {
        try {
            // Takes the same path as the AES helper, with the key algorithm and transformation
            // given as arguments to the library.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ModelAdapterBiped.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Runs once from the static block. Each slot is assigned independently, so a null from one
     * failing helper does not stop the slots after it from being filled.
     */
    private static void initStringConstants() {
        (ModelAdapterBiped.stringConstants = new String[ModelAdapterBiped.intConstants[14]])[ModelAdapterBiped.intConstants[0]] = decryptCipher("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[1]] = decodeXor("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[2]] = decryptDes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[3]] = decryptCipher("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[4]] = decryptCipher("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[5]] = decryptDes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[6]] = decryptAes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[7]] = decryptAes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[8]] = decodeXor("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[9]] = decodeXor("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[10]] = decryptAes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[11]] = decryptAes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[12]] = decryptAes("", "");
        ModelAdapterBiped.stringConstants[ModelAdapterBiped.intConstants[13]] = decryptDes("", "");
    }
}
