/*
 * Adapts the large double-chest model so a custom model can be plugged into the chest tile-entity
 * renderer. makeModel builds a fresh ModelLargeChest, and getModelRenderer maps part names to the
 * lid, base and knob renderers of any ModelChest. makeEntityRender injects a given model into the
 * chest renderer through Reflector. Part names, the adapter name and a warning text come from a
 * static string table that the decode helpers fill once at class load; each slot of that table is
 * addressed through a small int table.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelLargeChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityChest;
import net.elravan.reflect.Reflector;

public class ModelAdapterChestLarge extends ModelAdapter
{
    /**
     * String table indexed through intConstants, holding the adapter name, the part names and the
     * warning text.
     */
    private static String[] stringConstants;
    /**
     * Index table: slots 0 to 7 each hold their own index and slot 8 holds 8; slot 0 works out as
     * (0x9F ^ 0x88) = 0x17 = (0x45 ^ 0x52), so 46 & ~46 = 0.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    public ModelAdapterChestLarge()
    {
        // Passes the chest tile-entity class, the name in slot 0 and a shadow size of 0 to the
        // superclass.
        super(TileEntityChest.class, stringConstants[intConstants[0]], 0.0F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelLargeChest();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any ModelChest is accepted, because the lid, base and knob fields are read through the
        // ModelChest type; every other model yields null.
        if (!(model instanceof ModelChest)) {
            return null;
        } else {
            ModelChest modelChest = (ModelChest)model;
            ModelRenderer modelRenderer;
            // Matches against slots 1, 2 and 3; an unmatched name yields null, and a null
            // modelPart throws NullPointerException here.
            if (modelPart.equals(stringConstants[intConstants[1]])) {
                modelRenderer = modelChest.chestLid;
            } else if (modelPart.equals(stringConstants[intConstants[2]])) {
                modelRenderer = modelChest.chestBelow;
            } else {
                modelRenderer = modelPart.equals(stringConstants[intConstants[3]]) ? modelChest.chestKnob : null;
            }

            return modelRenderer;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        return new String[]{stringConstants[intConstants[4]], stringConstants[intConstants[5]], stringConstants[intConstants[6]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
        // Fetches whatever renderer the global dispatcher has registered for TileEntityChest.
        TileEntitySpecialRenderer tileEntitySpecialRenderer = tileEntityRendererDispatcher.getSpecialRendererByClass(TileEntityChest.class);

        // The instanceof result is turned into 1 or 0, so isZero is true only when the registered
        // renderer is not a TileEntityChestRenderer, and then no renderer is returned.
        if (isZero(tileEntitySpecialRenderer instanceof TileEntityChestRenderer ? 1 : 0)) {
            return null;
        } else {
            // When getEntityClass is null, a new TileEntityChestRenderer wired to the same
            // dispatcher is used, so the model is set on that new instance instead of the
            // registered one.
            if (isNull(tileEntitySpecialRenderer.getEntityClass())) {
                tileEntitySpecialRenderer = new TileEntityChestRenderer();
                tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
            }

            // If the reflected large-chest field is absent, the method logs the slot 7 text and
            // returns null rather than calling setFieldValue.
            if (isZero(Reflector.TileEntityChestRenderer_largeChest.exists() ? 1 : 0)) {
                Config.warn(stringConstants[intConstants[7]]);
                return null;
            } else {
                // Overwrites the renderer's large-chest model field with the given model.
                Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntityChestRenderer_largeChest, model);
                return tileEntitySpecialRenderer;
            }
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = ((0x9F ^ 0x88) << 1 & ~((0x45 ^ 0x52) << 1));
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 169 ^ 172;
        intConstants[6] = 3 << 1;
        intConstants[7] = 177 ^ 182;
        intConstants[8] = 1 << 3;
    }

    private static void initStringConstants() {
        // Slot 8 supplies the length 8, and slots 0 to 7 each receive one decoded string.
        stringConstants = new String[intConstants[8]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptAes("", "");
        stringConstants[intConstants[4]] = decryptWithBlankAlgorithm("", "");
        stringConstants[intConstants[5]] = decryptWithBlankAlgorithm("", "");
        stringConstants[intConstants[6]] = decryptAes("", "");
        stringConstants[intConstants[7]] = decryptWithBlankAlgorithm("", "");
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String xorDecode(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        char[] chars = encrypted.toCharArray();
        // Starts at slot 0's value, 0, and wraps the key with modulo; with a 3-char key, char 4
        // uses key char 1.
        for (int keyIndex = intConstants[0]; keyIndex < chars.length; keyIndex++) {
            result.append((char) (chars[keyIndex] ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(result);
    }

    // Key is the digest of the passphrase truncated to 8 bytes
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Slot 2 holds 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // On any failure the stack trace is printed and null is returned, so that
            // stringConstants slot holds null.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, String key) {
        try {
            // Unlike decryptDes, the full digest becomes the key, so its length must suit AES (16,
            // 24 or 32 bytes).
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptWithBlankAlgorithm(String encrypted, String key) {
        try {
            // Follows the same steps as decryptAes, but takes the key and cipher algorithm names
            // from the literals given here.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
