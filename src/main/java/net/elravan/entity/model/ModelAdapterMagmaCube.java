/*
 * Connects the magma cube entity class to its model and renderer, and finds model parts by name.
 * It builds a fresh model, reads the core part and the segment parts through Reflector, and wraps
 * a given model in a new magma cube renderer. The entity name and the part names are not literals:
 * they come from a static strings table. The static initializer fills that table by building
 * intConstants first and then decoding each entry with an AES, DES, default-cipher or
 * Base64-plus-XOR helper. Every index into either table goes through intConstants, so both arrays
 * must be ready before any constructor or lookup runs.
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
import net.minecraft.client.model.ModelMagmaCube;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderMagmaCube;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterMagmaCube extends ModelAdapter
{
    public ModelAdapterMagmaCube()
    {
        // intConstants[0] is 0, so the name passed to the base class is strings[0]; the 0.5F value
        // is passed on unchanged.
        super(EntityMagmaCube.class, strings[intConstants[0]], 0.5F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelMagmaCube();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type gives null rather than failing on the cast below.
        if (!(model instanceof ModelMagmaCube)) 
        {
            return null;
        }
        ModelMagmaCube modelMagmaCube = (ModelMagmaCube)model;
        if (modelPart.equals(strings[intConstants[1]]))
        {
            // strings[1] names the core part, whose renderer is read from the model's field
            // through Reflector.
            return (ModelRenderer)Reflector.getFieldValue(modelMagmaCube, Reflector.ModelMagmaCube_core);
        }

        // strings[2] is the prefix for segment parts; the text after it is parsed as the segment
        // number.
        if (modelPart.startsWith(strings[intConstants[2]]))
        {
            ModelRenderer[] segments = (ModelRenderer[])Reflector.getFieldValue(modelMagmaCube, Reflector.ModelMagmaCube_segments);

            if (segments == null)
            {
                return null;
            }
            // Segment numbers in part names start at 1
            int index = Config.parseInt(modelPart.substring(strings[intConstants[2]].length()), intConstants[3]);
            // intConstants[1] is 1, so a 1-based suffix becomes an array index: a suffix of 3
            // gives index 2, and segments[2] is returned.
            index = index - intConstants[1];
            // A suffix of 0 or a negative parse result leaves the index below 0, and a number past
            // the last segment reaches segments.length; both give null.
            return index >= intConstants[0] && index < segments.length ? segments[index] : null;
        }
        else
        {
            return null;
        }
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        RenderMagmaCube renderMagmaCube = new RenderMagmaCube(Minecraft.getMinecraft().getRenderManager());
        // The renderer's own model is replaced by the one passed in, so a model built by the
        // caller is the one drawn.
        renderMagmaCube.mainModel = model;
        renderMagmaCube.shadowSize = shadowSize;
        return renderMagmaCube;
    }

    @Override
    public String[] getModelRendererNames()
    {
        // intConstants[4] is 9, so nine names are returned. Slots 0 to 8 are filled from
        // strings[3] through strings[11] in order, which leaves strings[0] to strings[2] for the
        // entity name, the core part and the segment prefix.
        String[] names = new String[intConstants[4]];
        names[intConstants[0]] = strings[intConstants[5]];
        names[intConstants[1]] = strings[intConstants[6]];
        names[intConstants[2]] = strings[intConstants[7]];
        names[intConstants[5]] = strings[intConstants[8]];
        names[intConstants[6]] = strings[intConstants[9]];
        names[intConstants[7]] = strings[intConstants[10]];
        names[intConstants[8]] = strings[intConstants[4]];
        names[intConstants[9]] = strings[intConstants[11]];
        names[intConstants[10]] = strings[intConstants[12]];
        return names;
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE. The key is the message digest of the UTF-8 key text,
            // and the input is Base64 text. On any exception the stack trace is printed and null
            // is returned, so an entry in strings can be null.
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDefault(String encrypted, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Uses the same digest, Base64 and decrypt-mode steps as decryptAes, with the key spec
            // and cipher built from their own algorithm arguments; failures here also return null.
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // intConstants[10] is 8, and DES takes an 8-byte key, so only the first 8 bytes of the
            // digest are kept.
            byte[] desKeyBytes = Arrays.copyOf(keyBytes, intConstants[10]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(desKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encrypted, String key) {
        // The input is Base64-decoded and read as UTF-8 before the XOR. This helper has no catch,
        // unlike the cipher helpers, so a failure here propagates out of the static initializer.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] srcChars = encrypted.toCharArray();
        for (char srcChar : srcChars) {
            // The key repeats: with a 3-character key, the fourth character is XORed with
            // keyChars[0], since 3 % 3 is 0.
            result.append((char) (srcChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static void initIntConstants() {
        // The fourteen slots hold small integers written in binary. The values are not in index
        // order: index 3 is -1 and index 4 is 9.
        intConstants = new int[14];
        intConstants[0] = 0b0;
        intConstants[1] = 0b1;
        intConstants[2] = 0b10;
        intConstants[3] = -0b1;
        intConstants[4] = 0b1001;
        intConstants[5] = 0b11;
        intConstants[6] = 0b100;
        intConstants[7] = 0b101;
        intConstants[8] = 0b110;
        intConstants[9] = 0b111;
        intConstants[10] = 0b1000;
        intConstants[11] = 0b1010;
        intConstants[12] = 0b1011;
        intConstants[13] = 0b1100;
    }

    private static void initStrings() {
        // intConstants[13] is 12, and the calls below fill every index from 0 to 11.
        strings = new String[intConstants[13]];
        strings[intConstants[0]] = decryptAes("", "");
        strings[intConstants[1]] = decryptDefault("", "");
        strings[intConstants[2]] = xorDecode("", "");
        strings[intConstants[5]] = decryptDefault("", "");
        strings[intConstants[6]] = decryptDes("", "");
        strings[intConstants[7]] = decryptDefault("", "");
        strings[intConstants[8]] = decryptAes("", "");
        strings[intConstants[9]] = decryptDes("", "");
        strings[intConstants[10]] = decryptAes("", "");
        strings[intConstants[4]] = xorDecode("", "");
        strings[intConstants[11]] = decryptDefault("", "");
        strings[intConstants[12]] = xorDecode("", "");
    }

    private static int[] intConstants;
    private static String[] strings;
    static {
        // intConstants must be built first, because initStrings sizes and indexes strings through
        // it.
        initIntConstants();
        initStrings();
    }
}
