/*
 * Adapts the leash knot model: makeModel builds a ModelLeashKnot, and makeEntityRender installs a
 * supplied model into a RenderLeashKnot through a Reflector field. The part lookup exposes the
 * model's single renderer under one name. A static initializer fills intConstants and then
 * stringConstants, whose entries come from Base64 decoding followed by XOR or DES decryption. The
 * constructor, the warning and both lookups read those entries.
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
import net.minecraft.client.model.ModelLeashKnot;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderLeashKnot;
import net.minecraft.entity.EntityLeashKnot;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterLeadKnot extends ModelAdapter {
    private static int[] intConstants;
    private static String[] stringConstants;

    public ModelAdapterLeadKnot() {
        // Registers the adapter for EntityLeashKnot with shadow size 0.0F, naming it by the
        // stringConstants entry at intConstants[0].
        super(EntityLeashKnot.class, stringConstants[intConstants[0]], 0.0F);
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        // Slot 0 ANDs a value with its own complement, so it is 0. The other slots are built from
        // lengths of space-only literals: 1, 2, 3, 1 shifted left by 2 giving 4, and 1 shifted
        // left by 3 giving 8.
        intConstants[0] = (0x69 ^ 0x56) & ~(0xB4 ^ 0x8B);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = " ".length() << "   ".length();
    }

    @Override
    public ModelBase makeModel() {
        return new ModelLeashKnot();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        RenderLeashKnot render = new RenderLeashKnot(Minecraft.getMinecraft().getRenderManager());
        // When the reflected model field is absent, the method logs the warning text from
        // stringConstants and returns null. Otherwise it writes the model into that field by
        // reflection.
        if(isZero(Reflector.RenderLeashKnot_leashKnotModel.exists() ? intConstants[1] : intConstants[0])) {
            Config.warn(stringConstants[intConstants[3]]);
            return null;
        }
        else {
            Reflector.setFieldValue(render, Reflector.RenderLeashKnot_leashKnotModel, model);
            render.shadowSize = shadowSize;
            return render;
        }
    }

    private static void initStrings() {
        // Four slots, sized by intConstants[4]: entry 0 is the entity name, 1 the part name
        // matched in getModelRenderer, 2 the name listed by getModelRendererNames, and 3 the
        // warning text. The DES calls leave null on failure; the XOR calls do not catch.
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = xorDecodeBase64("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = xorDecodeBase64("", "");
    }

    @Override
    public String[] getModelRendererNames() {
        // Exactly one name is listed, taken from entry intConstants[2], while getModelRenderer
        // matches against entry intConstants[1].
        String[] modelRendererNames = new String[intConstants[1]];
        modelRendererNames[intConstants[0]] = stringConstants[intConstants[2]];
        return modelRendererNames;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // Non-leash-knot models yield null. Otherwise only the name at stringConstants entry 1
        // yields field_110723_a, and any other name yields null. modelPart must be non-null
        // because equals is called on it.
        if(isZero(model instanceof ModelLeashKnot ? intConstants[1] : intConstants[0])) return null;
        else {
            ModelLeashKnot modelLeashKnot = (ModelLeashKnot)model;
            ModelRenderer modelRenderer;
            if(isNonZero(modelPart.equals(stringConstants[intConstants[1]]) ? intConstants[1] : intConstants[0])) {
                modelRenderer = modelLeashKnot.field_110723_a;
            }
            else {
                modelRenderer = null;
            }

            return modelRenderer;
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Hashes the UTF-8 key and keeps the first intConstants[5] bytes, which is 8, as a DES key. It
     * decrypts the Base64-decoded input in cipher mode 2, Cipher.DECRYPT_MODE, and prints any
     * exception before returning null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input as UTF-8 text and XORs each character with the key character at the
     * same position modulo the key length, both counters starting at 0; with key "ab", characters
     * 0, 1 and 2 use 'a', 'b' and 'a'.
     */
    private static String xorDecodeBase64(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] stringCharArray = encrypted.toCharArray();
        int length = stringCharArray.length;

        for(int index = intConstants[0]; isLessThan(index, length); ++index) {
            char character = stringCharArray[index];
            character ^= keyChars[keyIndex % keyChars.length];
            stringBuilder.append(character);
            ++keyIndex;
        }

        return String.valueOf(stringBuilder);
    }

    static {
        // initStrings and both decoders read intConstants, so it must be filled first.
        initIntConstants();
        initStrings();
    }
}
