/*
 * Adapts the witch entity's model for ModelAdapter: it creates ModelWitch instances, maps
 * part-name strings to that model's ModelRenderer parts, lists the part names it accepts, and
 * builds a RenderWitch that draws a supplied model. Every name it uses is read from the static
 * decryptedStrings table, which is filled once when the class loads. That table is built after
 * intConstants, because its size and every slot index are read from intConstants. After that, the
 * instance methods only read this shared static state and never change it.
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
import net.minecraft.client.model.ModelWitch;
import net.minecraft.client.renderer.entity.RenderWitch;
import net.minecraft.entity.monster.EntityWitch;
import net.elravan.reflect.Reflector;

public class ModelAdapterWitch extends ModelAdapter {
    /**
     * Filled once in the static initializer; its slots hold the entity name passed to the
     * superclass and the part names matched or listed below.
     */
    private static String[] decryptedStrings;
    /**
     * Index table read by nearly every method here, so it must be filled before decryptedStrings
     * or any decrypt helper runs.
     */
    private static int[] intConstants;

    public ModelAdapterWitch() {
        // decryptedStrings is already populated here because the static block completes before any
        // instance can be constructed.
        super(EntityWitch.class, decryptedStrings[intConstants[0]], 0.5F);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelWitch(0.0F);
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // Any model that is not a ModelWitch yields null instead of throwing a ClassCastException
        // on the cast below.
        if (isZero(model instanceof ModelWitch ? 1 : 0)) {
            return null;
        }
        final ModelWitch modelWitch = (ModelWitch) model;
        ModelRenderer modelRenderer;
        // Part names are compared in a fixed order and the first match wins, so a name repeated in
        // a later slot would never be reached.
        if (isNonZero(modelPart.equals(decryptedStrings[intConstants[1]]) ? 1 : 0)) {
            // This part and the next are read through Reflector field descriptors, while the
            // remaining parts are read as direct fields of ModelWitch.
            modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelWitch, Reflector.ModelWitch_mole);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < ((0x69 ^ 0x54) & ~(0x1e ^ 0x23))) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[2]]) ? 1 : 0)) {
            modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelWitch, Reflector.ModelWitch_hat);
            "".length();
            if (((0x6b ^ 0x7a) & ~(0x59 ^ 0x48)) > ((0x2d ^ 0x2a) & ~(0xc6 ^ 0xc1))) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[3]]) ? 1 : 0)) {
            modelRenderer = modelWitch.villagerHead;
            "".length();
            if ("   ".length() > "   ".length()) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[4]]) ? 1 : 0)) {
            modelRenderer = modelWitch.villagerBody;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[5]]) ? 1 : 0)) {
            modelRenderer = modelWitch.villagerArms;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[6]]) ? 1 : 0)) {
            modelRenderer = modelWitch.leftVillagerLeg;
            "".length();
            if ("   ".length() > "   ".length()) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[7]]) ? 1 : 0)) {
            modelRenderer = modelWitch.rightVillagerLeg;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(decryptedStrings[intConstants[8]]) ? 1 : 0)) {
            modelRenderer = modelWitch.villagerNose;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return null;
            }
        } else {
            // An unrecognised part name, including one that only differs in case, falls through to
            // null.
            modelRenderer = null;
        }
        return modelRenderer;
    }

    @Override
    public String[] getModelRendererNames() {
        // Builds a new array of seven names on each call from slots 9 to 15, a different range
        // from the slots checked in getModelRenderer, so callers may modify the result freely.
        return new String[]{decryptedStrings[intConstants[9]], decryptedStrings[intConstants[10]], decryptedStrings[intConstants[11]], decryptedStrings[intConstants[12]], decryptedStrings[intConstants[13]], decryptedStrings[intConstants[14]], decryptedStrings[intConstants[15]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        // Each call creates a separate renderer bound to the client's current render manager.
        final RenderWitch renderWitch = new RenderWitch(Minecraft.getMinecraft().getRenderManager());
        // Replaces the renderer's default model, so the witch is drawn with the model the caller
        // passes in.
        renderWitch.mainModel = model;
        renderWitch.shadowSize = shadowSize;
        return renderWitch;
    }

    private static void initIntConstants() {
        // Sized to 17 because slot 16 is later used as the length of decryptedStrings.
        intConstants = new int[17];
        ModelAdapterWitch.intConstants[0] = (0x6f ^ 0x2a) & ~(0x49 ^ 0xc);
        ModelAdapterWitch.intConstants[1] = " ".length();
        ModelAdapterWitch.intConstants[2] = " ".length() << " ".length();
        ModelAdapterWitch.intConstants[3] = "   ".length();
        ModelAdapterWitch.intConstants[4] = " ".length() << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[5] = " ".length() << "   ".length() ^ (0x77 ^ 0x7a);
        ModelAdapterWitch.intConstants[6] = "   ".length() << " ".length();
        ModelAdapterWitch.intConstants[7] = 0x69 ^ 0 ^ (0x4e ^ 0x79) << " ".length();
        ModelAdapterWitch.intConstants[8] = " ".length() << "   ".length();
        ModelAdapterWitch.intConstants[9] = 0x28 ^ 0x21;
        ModelAdapterWitch.intConstants[10] = (0x1a ^ 0x1f) << " ".length();
        ModelAdapterWitch.intConstants[11] = (0x69 ^ 0x2c) << " ".length() ^ 12 + 39 - 19 + 97;
        ModelAdapterWitch.intConstants[12] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[13] = 0xd7 ^ 0x8a ^ (0xb ^ 0xe) << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterWitch.intConstants[14] = (0xd3 ^ 0xaa ^ (0xab ^ 0x94) << " ".length()) << " ".length();
        ModelAdapterWitch.intConstants[15] = 0x44 ^ 0x4b;
        ModelAdapterWitch.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encrypted, final String key) {
        try {
            // Only the leading bytes of the key's digest are kept, as many as intConstants[8]
            // gives, because a DES key has a fixed length.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is read from intConstants, which is one more reason intConstants has
            // to be initialised before any string is decrypted.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from the digest and cipher lookup through the Base64 decoding to the
            // final decryption step, is printed and turned into null, so that slot of
            // decryptedStrings stays null rather than stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(String encrypted, final String key) {
        try {
            // Unlike the DES helper, the whole digest is used as the key, and the algorithm names
            // come from the shown arguments.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, final String key) {
        try {
            // The full digest serves as the AES key, so the key length equals the digest's output
            // length.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Must run first: initDecryptedStrings sizes its array with intConstants[16] and indexes
        // every slot through intConstants.
        initIntConstants();
        initDecryptedStrings();
    }

    /**
     * Wraps the int produced by the boolean ternaries in getModelRenderer so those can be used as
     * conditions.
     */
    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static void initDecryptedStrings() {
        // Each assignment below writes the slot intConstants[k] for k from 0 to 15, so the slot
        // order follows the values in intConstants.
        decryptedStrings = new String[ModelAdapterWitch.intConstants[16]];
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[0]] = decryptDefault("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[1]] = decodeXor("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[2]] = decryptDes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[3]] = decryptDes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[4]] = decryptAes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[5]] = decodeXor("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[6]] = decryptDefault("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[7]] = decryptAes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[8]] = decryptDes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[9]] = decryptAes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[10]] = decryptDefault("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[11]] = decodeXor("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[12]] = decryptDes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[13]] = decodeXor("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[14]] = decryptDes("", "");
        ModelAdapterWitch.decryptedStrings[ModelAdapterWitch.intConstants[15]] = decodeXor("", "");
    }

    /**
     * Returns true for 0; getModelRenderer uses it to detect that the instanceof test failed.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Decodes a Base64 string and XORs each character with the repeating key.
    private static String decodeXor(String encrypted, final String key) {
        // The XOR is applied to the characters of the UTF-8 text decoded from Base64, not to the
        // raw decoded bytes.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Both the key position and the text position start from intConstants[0] and advance
        // together, once per character.
        int keyIndex = ModelAdapterWitch.intConstants[0];
        final char[] chars = encrypted.toCharArray();
        final int length = chars.length;
        int i = ModelAdapterWitch.intConstants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The key repeats with a modulo step; for example, 'A' (0x41) XOR key char 'B' (0x42)
            // gives 0x03. An empty key makes the modulo throw ArithmeticException on the first
            // character.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("   ".length() < 0) {
                return null;
            }
        }
        // If the decoded text is empty, the loop never runs and the result is an empty string.
        return String.valueOf(sb);
    }

    /**
     * Serves as the loop condition in decodeXor.
     */
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
}
