/*
 * Adapts the creeper entity to the ModelAdapter scheme. The constructor registers EntityCreeper
 * with a name taken from a decoded string table and a shadow size of 0.5. makeModel and
 * makeEntityRender build a ModelCreeper and a RenderCreeper around it, while getModelRenderer and
 * getModelRendererNames expose the model's head, armor, body and legs by part name. Both static
 * tables are filled once in the static initializer before any instance exists, and every index in
 * the class goes through intConstants.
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
import net.minecraft.client.model.ModelCreeper;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderCreeper;
import net.minecraft.entity.monster.EntityCreeper;

public class ModelAdapterCreeper extends ModelAdapter
{
    /**
     * Lookup values used in place of integer literals for every array index, array size and cipher
     * mode in the class; set once by initIntConstants.
     */
    private static int[] intConstants;
    /**
     * Decoded strings for the entity name and part names, indexed through intConstants; an entry
     * is null when its decode call failed.
     */
    private static String[] stringTable;

    static {
        // intConstants must be filled first: initStringTable sizes and indexes the table with it,
        // and the decrypt helpers read it for the key length and cipher mode.
        initIntConstants();
        initStringTable();
    }

    public ModelAdapterCreeper()
    {
        // The entity name is read from the string table, which the static initializer has already
        // filled by the time any constructor runs.
        super(EntityCreeper.class, stringTable[intConstants[0]], 0.5F);
    }

    /**
     * Hashes the key with MessageDigest, keeps the first intConstants[8] bytes of the digest as
     * the DES key, Base64-decodes the input and runs it through the cipher in the mode given by
     * intConstants[2]. Any exception is printed and null is returned, so callers get null rather
     * than an exception.
     */
    private static String decryptDesString(String encrypted, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest, intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDesString, but the whole digest is used as the AES key, so its length
     * must be one AES accepts for the cipher to initialise.
     */
    private static String decryptAesString(String encrypted, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same hash, Base64 and doFinal steps as the other decrypt helpers, using the full digest as
     * the key; any failure is printed and also yields null.
     */
    private static String decryptCipherString(String encrypted, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelCreeper();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // Needs a running client, since the render manager comes from the Minecraft singleton.
        RenderCreeper render = new RenderCreeper(Minecraft.getMinecraft().getRenderManager());
        // Assigning mainModel and shadowSize after construction replaces what the RenderCreeper
        // constructor set, so the renderer draws the model and shadow passed in.
        render.mainModel = model;
        render.shadowSize = shadowSize;
        return render;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Each ternary turns a boolean into intConstants[1] or intConstants[0], and isZero or
        // isNonZero tests that value. Here a model that is not a ModelCreeper returns null before
        // the cast below can fail.
        if (isZero(model instanceof ModelCreeper ? intConstants[1] : intConstants[0])) {
            return null;
        } else {
            ModelCreeper modelCreeper = (ModelCreeper)model;
            ModelRenderer modelRenderer;
            // Part names are compared against stringTable entries intConstants[1] through
            // intConstants[7] in order, and the first match wins. A null table entry never matches
            // because equals(null) returns false, but modelPart itself must not be null.
            if (isNonZero(modelPart.equals(stringTable[intConstants[1]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.head;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[2]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.creeperArmor;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[3]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.body;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[4]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.leg1;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[5]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.leg2;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[6]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.leg3;
            } else if (isNonZero(modelPart.equals(stringTable[intConstants[7]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelCreeper.leg4;
            } else {
                // Unknown part names give null, just as a non-creeper model does above.
                modelRenderer = null;
            }
            return modelRenderer;
        }
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, and XORs each character with the
     * key character at keyIndex modulo the key length, so the key repeats. For example, with a
     * three-character key, characters three positions apart are paired with the same key
     * character.
     */
    private static String decodeXorString(String encrypted, String key) {
        byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
        String decodedString = new String(decoded, StandardCharsets.UTF_8);
        StringBuilder decryptedStringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] chars = decodedString.toCharArray();
        final int length = chars.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            final char encryptedChar = chars[i];
            decryptedStringBuilder.append((char)(encryptedChar ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(decryptedStringBuilder);
    }

    @Override
    public String[] getModelRendererNames() {
        // The array is sized by intConstants[7] and filled at intConstants[0] through
        // intConstants[6]. Its names come from table slots intConstants[8] to intConstants[14],
        // not the slots getModelRenderer compares against, so the two lists agree only when those
        // slots decode to the same text.
        String[] modelRendererNames = new String[intConstants[7]];
        modelRendererNames[intConstants[0]] = stringTable[intConstants[8]];
        modelRendererNames[intConstants[1]] = stringTable[intConstants[9]];
        modelRendererNames[intConstants[2]] = stringTable[intConstants[10]];
        modelRendererNames[intConstants[3]] = stringTable[intConstants[11]];
        modelRendererNames[intConstants[4]] = stringTable[intConstants[12]];
        modelRendererNames[intConstants[5]] = stringTable[intConstants[13]];
        modelRendererNames[intConstants[6]] = stringTable[intConstants[14]];
        return modelRendererNames;
    }

    // Decodes the encoded string table used for the entity name and part names
    private static void initStringTable() {
        // Table size comes from intConstants[15]. Each slot is decoded by one of the helpers, and
        // a helper that fails leaves null in its slot.
        stringTable = new String[intConstants[15]];
        stringTable[intConstants[0]] = decryptAesString("", "");
        stringTable[intConstants[1]] = decryptCipherString("", "");
        stringTable[intConstants[2]] = decryptDesString("", "");
        stringTable[intConstants[3]] = decryptAesString("", "");
        stringTable[intConstants[4]] = decryptCipherString("", "");
        stringTable[intConstants[5]] = decryptAesString("", "");
        stringTable[intConstants[6]] = decryptDesString("", "");
        stringTable[intConstants[7]] = decodeXorString("", "");
        stringTable[intConstants[8]] = decryptCipherString("", "");
        stringTable[intConstants[9]] = decryptCipherString("", "");
        stringTable[intConstants[10]] = decryptCipherString("", "");
        stringTable[intConstants[11]] = decodeXorString("", "");
        stringTable[intConstants[12]] = decryptDesString("", "");
        stringTable[intConstants[13]] = decryptCipherString("", "");
        stringTable[intConstants[14]] = decodeXorString("", "");
    }

    // Fills the table with the values 0..15
    private static void initIntConstants() {
        // Each value is built from string lengths, shifts and XORs instead of a literal; changing
        // one moves every array index or size that reads it.
        intConstants = new int[16];
        intConstants[0] = ((0x7D ^ 0x60) & (~(0x44 ^ 0x59)));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = ((0x34 ^ 0x3D) << "   ".length() ^ (0xF0 ^ 0xBD));
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (0x25 ^ 0x22);
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = (0x7A ^ 0x73);
        intConstants[10] = ((0xB6 ^ 0xB3) << " ".length());
        intConstants[11] = (0x91 ^ 0x9A);
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = (((" ".length() ^ (0xCF ^ 0xC8)) << (" ".length() << " ".length())) ^ (0x24 ^ 0x31));
        intConstants[14] = ((89 + 81 - 134 + 135 ^ (0xA5 ^ 0x8E) << (" ".length() << " ".length())) << " ".length());
        intConstants[15] = (0xA7 ^ 0xA8);
    }

    /**
     * Small comparison wrappers used in place of direct operators in the loop and branch
     * conditions above.
     */
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }
}
