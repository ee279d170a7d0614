/*
 * Sets up the squid model for a custom entity model system. It creates the model and its renderer,
 * and maps part names to the model's body and tentacle renderers, which it reads through Reflector
 * fields. Every name it uses comes from a static string table that is filled once when the class
 * loads. That includes the entity name passed to the superclass and the part names it reports. The
 * table is built by decoding Base64 text with DES, AES, a digest-keyed cipher or a repeating XOR
 * key, and it is indexed through a separate int table, so that int table must exist first.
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
import net.minecraft.client.model.ModelSquid;
import net.minecraft.client.renderer.entity.RenderSquid;
import net.minecraft.entity.passive.EntitySquid;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterSquid extends ModelAdapter {
    /**
     * Twelve decoded strings: slots 0 to 2 hold the entity name, the body part name and the
     * tentacle prefix, slots 3 to 11 the reported part names; a slot is null where its decoding
     * threw.
     */
    private static String[] decodedStrings;
    /**
     * Maps positions to fixed numbers, so intConstants[k] mostly equals k-related indices; entry 3
     * is -1 and entry 13 is the string table size, 12.
     */
    private static int[] intConstants;

    public ModelAdapterSquid() {
        // The static block has filled both tables before any constructor runs, so slot 0 is
        // already set when it is passed to the superclass with 0.7f.
        super(EntitySquid.class, decodedStrings[intConstants[0]], 0.7f);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSquid();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        if (!(model instanceof ModelSquid)) {
            return null;
        }

        ModelSquid modelSquid = (ModelSquid) model;
        // The body part name in slot 1 must match exactly, not by prefix.
        if ((modelPart.equals(decodedStrings[intConstants[1]]))) {
            return (ModelRenderer) Reflector.getFieldValue(modelSquid, Reflector.ModelSquid_body);
        }
        String tentaclePrefix = decodedStrings[intConstants[2]];
        // Tentacle names are the prefix plus a 1-based number, so a suffix of 3 becomes 3 - 1 = 2
        // and selects array element 2.
        if ((modelPart.startsWith(tentaclePrefix))) {
            final ModelRenderer[] tentacles = (ModelRenderer[]) Reflector.getFieldValue(modelSquid,
                    Reflector.ModelSquid_tentacles);
            if (tentacles == null) {
                return null;
            } else {
                // -1 is passed as the fallback value; any parsed value under 1, or above the array
                // length, is rejected by the bounds check below and yields null.
                int index = Config.parseInt(modelPart.substring(tentaclePrefix.length()), intConstants[3]);
                index -= intConstants[1];
                return index < 0 || index >= tentacles.length ? null : tentacles[index];
            }
        } else {
            return null;
        }
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        // The renderer is bound to the running client's render manager, so this needs the
        // Minecraft client to exist.
        return new RenderSquid(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }

    @Override
    public String[] getModelRendererNames() {
        // Reports the nine names in slots 3 to 11 in slot order; constant 4 maps to slot 9, which
        // is why it sits between constants 10 and 11.
        return new String[]{decodedStrings[intConstants[5]], decodedStrings[intConstants[6]],
                decodedStrings[intConstants[7]], decodedStrings[intConstants[8]], decodedStrings[intConstants[9]],
                decodedStrings[intConstants[10]], decodedStrings[intConstants[4]], decodedStrings[intConstants[11]],
                decodedStrings[intConstants[12]]};
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The key is the digest of the UTF-8 key text cut to its first 8 bytes, the key length
            // DES takes.
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text and the plaintext is read
            // back as UTF-8.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from an unknown algorithm to bad padding, prints the trace and returns
            // null, which is then stored in the table slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(String encrypted, String key) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, so its length must suit the
            // chosen cipher.
            final SecretKeySpec keySpec = new SecretKeySpec(
                    (MessageDigest.getInstance(""))
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    (MessageDigest.getInstance(""))
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each decoded character is XORed with the key character at the same position modulo the key
     * length; with key "ab", characters 0, 1 and 2 use a, b and a.
     */
    private static String xorDecode(String encrypted, String key) {
        final String decodedInput = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : decodedInput.toCharArray()) {
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(output);
    }

    // Fills the string table used for the model name and part names
    private static void initDecodedStrings() {
        // Slots are written in a different order from the one in which they are read, but each of
        // slots 0 to 11 is written once.
        decodedStrings = new String[intConstants[13]];
        decodedStrings[intConstants[0]] = decryptDefault("", "");
        decodedStrings[intConstants[1]] = decryptDefault("", "");
        decodedStrings[intConstants[2]] = decryptAes("", "");
        decodedStrings[intConstants[5]] = decryptDes("", "");
        decodedStrings[intConstants[6]] = xorDecode("", "");
        decodedStrings[intConstants[7]] = decryptDes("", "");
        decodedStrings[intConstants[8]] = decryptAes("", "");
        decodedStrings[intConstants[9]] = xorDecode("", "");
        decodedStrings[intConstants[10]] = decryptDefault("", "");
        decodedStrings[intConstants[4]] = decryptDes("", "");
        decodedStrings[intConstants[11]] = decryptAes("", "");
        decodedStrings[intConstants[12]] = decryptDes("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = -1;
        intConstants[4] = 9;
        intConstants[5] = 3;
        intConstants[6] = 4;
        intConstants[7] = 5;
        intConstants[8] = 6;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
    }

    static {
        // Order matters: decoding reads intConstants for slot indices, the DES key length and the
        // cipher mode.
        initIntConstants();
        initDecodedStrings();
    }
}
