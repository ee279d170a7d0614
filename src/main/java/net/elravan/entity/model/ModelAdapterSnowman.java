/*
 * Registers the snowman entity with a shared model-adapter base, so parts of its model can be
 * looked up by name and a renderer can be built around a supplied model. A static block fills an
 * integer table and then a string table derived from it, and every index, array size and name
 * below is read from these two tables, so the integer table must exist first. The string entries
 * are produced at class load by cipher or XOR helpers, and the cipher helpers turn any exception
 * into a null entry instead of failing the load. makeModel and makeEntityRender create fresh
 * objects on each call, while the two name methods only read the string table.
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
import net.minecraft.client.model.ModelSnowMan;
import net.minecraft.client.renderer.entity.RenderSnowMan;
import net.minecraft.entity.monster.EntitySnowman;

/**
 * Holds no instance state; each method works only from its arguments and the two static tables.
 */
public class ModelAdapterSnowman extends ModelAdapter {
    /**
     * Decoded strings, indexed through intTable; filled once at class load and read by the
     * constructor and both name methods.
     */
    private static String[] stringTable;
    /**
     * Integer constants used as indices, array lengths, key length and cipher mode throughout the
     * class.
     */
    private static int[] intTable;

    static {
        // initStringTable sizes and indexes its array from intTable, so calling it first would
        // dereference a null table and fail class initialisation.
        initIntTable();
        initStringTable();
    }

    // Decodes the encrypted string constants used by this adapter
    private static void initStringTable() {
        // Array length and every slot index come from intTable; a slot whose helper returns null
        // stays null, and later equals comparisons against it are simply false.
        stringTable = new String[intTable[11]];
        stringTable[intTable[0]] = decryptAes("", "");
        stringTable[intTable[1]] = decryptDefault("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = xorDecode("", "");
        stringTable[intTable[4]] = decryptAes("", "");
        stringTable[intTable[5]] = decryptDefault("", "");
        stringTable[intTable[6]] = xorDecode("", "");
        stringTable[intTable[7]] = xorDecode("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[10]] = decryptDefault("", "");
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    public ModelAdapterSnowman() {
        // Passes the entity class, the name in the first string slot and a shadow size of 0.5 to
        // the base adapter.
        super(EntitySnowman.class, stringTable[intTable[0]], 0.5f);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSnowMan();
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // Any model that is not a ModelSnowMan yields null, so the cast below cannot throw.
        if (isZero(model instanceof ModelSnowMan ? 1 : 0)) {
            return null;
        }
        final ModelSnowMan modelSnowMan = (ModelSnowMan)model;
        ModelRenderer modelRenderer;
        // The part name is compared against string slots one to five in turn, and the first match
        // selects the matching ModelSnowMan field. A null modelPart would throw here, while a null
        // table entry just fails its comparison.
        if (isNonZero(modelPart.equals(stringTable[intTable[1]]) ? 1 : 0)) {
            modelRenderer = modelSnowMan.body;
            "".length();
            if (((0x3D ^ 0x76) & ~(0x9 ^ 0x42)) != 0) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(stringTable[intTable[2]]) ? 1 : 0)) {
            modelRenderer = modelSnowMan.bottomBody;
            "".length();
            if (" ".length() != " ".length()) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(stringTable[intTable[3]]) ? 1 : 0)) {
            modelRenderer = modelSnowMan.head;
            "".length();
            if (null != null) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(stringTable[intTable[4]]) ? 1 : 0)) {
            modelRenderer = modelSnowMan.leftHand;
            "".length();
            if (" ".length() >= " ".length() << " ".length()) {
                return null;
            }
        }
        else if (isNonZero(modelPart.equals(stringTable[intTable[5]]) ? 1 : 0)) {
            modelRenderer = modelSnowMan.rightHand;
            "".length();
            if (-"   ".length() >= 0) {
                return null;
            }
        }
        else {
            // Unknown names fall through to null, which callers receive as no such part.
            modelRenderer = null;
        }
        return modelRenderer;
    }

    @Override
    public String[] getModelRendererNames() {
        // Length and positions come from intTable; the names are read from a different range of
        // string slots than the ones getModelRenderer compares against.
        final String[] names = new String[intTable[5]];
        names[intTable[0]] = stringTable[intTable[6]];
        names[intTable[1]] = stringTable[intTable[7]];
        names[intTable[2]] = stringTable[intTable[8]];
        names[intTable[3]] = stringTable[intTable[9]];
        names[intTable[4]] = stringTable[intTable[10]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        // A new renderer is created on every call from the current render manager, then its model
        // and shadow size are replaced by the arguments, so the caller's model object is used
        // directly rather than copied.
        final RenderSnowMan renderSnowMan = new RenderSnowMan(Minecraft.getMinecraft().getRenderManager());
        renderSnowMan.mainModel = model;
        renderSnowMan.shadowSize = shadowSize;
        return renderSnowMan;
    }

    private static void initIntTable() {
        intTable = new int[0x6B ^ 0x67];
        intTable[0] = (((0x43 ^ 0x6E) << " ".length() ^ (0x1A ^ 0x75)) & ((0x30 ^ 0x2B) << " ".length() ^ "   ".length() ^ -" ".length()));
        intTable[1] = " ".length();
        intTable[2] = " ".length() << " ".length();
        intTable[3] = "   ".length();
        intTable[4] = " ".length() << (" ".length() << " ".length());
        intTable[5] = (0x2F ^ 0x60) ^ (0x66 ^ 0x43) << " ".length();
        intTable[6] = "   ".length() << " ".length();
        intTable[7] = (0x22 ^ 0x25);
        intTable[8] = " ".length() << "   ".length();
        intTable[9] = 130 + 22 - 65 + 104 ^ (0x19 ^ 0x42) << " ".length();
        intTable[10] = ((0xE7 ^ 0xC2) << (" ".length() << " ".length()) ^ 17 + 144 - 142 + 126) << " ".length();
        intTable[11] = 0xBC ^ 0xB7;
    }

    private static String decryptDes(final String encrypted, final String key) {
        try {
            // The key string is hashed with MessageDigest, the digest is cut by Arrays.copyOf to
            // the length held in intTable[8], and the result becomes a DES key; the ciphertext is
            // Base64-decoded before decryption and the plaintext is read as UTF-8.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode comes from intTable[2] rather than a named Cipher constant.
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, from an unknown algorithm to bad padding, is printed and turned into
            // null instead of reaching class initialisation.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(final String encrypted, final String key) {
        try {
            // Follows the same path as decryptDes, except that the whole digest is the key and
            // both the key and cipher algorithm come from the given names.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(final String encrypted, final String key) {
        try {
            // Like decryptDefault but fixed to AES with the untruncated digest as the key, so the
            // digest length must be one AES accepts or init throws and null is returned.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encrypted, final String key) {
        // The input is Base64-decoded and read as UTF-8 first; unlike the cipher helpers, no
        // exception is caught here.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        final char[] chars = encrypted.toCharArray();
        final int length = chars.length;
        int i = intTable[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // Each character is XORed with the key character at keyIndex modulo the key length, so
            // the key repeats: with key "ab", characters 0, 1 and 2 are XORed with 'a', 'b' and
            // 'a'.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() <= -" ".length()) {
                return null;
            }
        }
        // Returns the accumulated characters; an empty decoded input yields an empty string.
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
}
