/*
 * Supplies a renderer for the TNT minecart entity and passes a 0.5 shadow size to the minecart
 * parent. The renderer's minecart model is swapped in through reflection. A static block fills an
 * int table first and then a string table whose entries come from two Base64 decoders. The
 * constructor's name argument and the warning text are both read from those tables, so the tables
 * must be filled before either is used.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderTntMinecart;
import net.minecraft.entity.item.EntityMinecartTNT;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterMinecartTnt extends ModelAdapterMinecart {
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        // initInts must run first because initStrings and both decoders index into intConstants;
        // with the calls reversed, the int table would still be null.
        initInts();
        initStrings();
    }

    public ModelAdapterMinecartTnt() {
        // intConstants[0] is 0, so the parent receives the first decoded string as its name
        // argument.
        super(EntityMinecartTNT.class, ModelAdapterMinecartTnt.stringConstants[ModelAdapterMinecartTnt.intConstants[0]], 0.5F);
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        final RenderTntMinecart render = new RenderTntMinecart(Minecraft.getMinecraft().getRenderManager());
        // When the reflected model field is absent, the renderer cannot take the model, so a
        // warning is logged and null is returned; the renderer built above is then discarded.
        if (isZero(Reflector.RenderMinecart_modelMinecart.exists() ? 1 : 0)) {
            Config.warn(ModelAdapterMinecartTnt.stringConstants[ModelAdapterMinecartTnt.intConstants[1]]);
            return null;
        }
        // Writes the supplied model into the renderer's minecart-model field located by
        // reflection; the shadow size is set directly afterwards.
        Reflector.setFieldValue(render, Reflector.RenderMinecart_modelMinecart, model);
        "".length();
        render.shadowSize = shadowSize;
        return render;
    }

    // Decrypts Base64 data with a cipher keyed by the digest of the key
    private static String decryptCipher(String encrypted, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode intConstants[2] is 2, which is Cipher.DECRYPT_MODE; any exception from the
            // lookups, key or decoding is printed and null is returned, so a table entry can end
            // up null.
            cipher.init(ModelAdapterMinecartTnt.intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterMinecartTnt.intConstants[0];
        final char[] chars = encrypted.toCharArray();
        for (int length = chars.length, i = ModelAdapterMinecartTnt.intConstants[0]; isLess(i, length); ++i) {
            // Key characters repeat cyclically; with a 3-character key, the character at index 4
            // is XORed with key character 1 because 4 % 3 is 1.
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (-" ".length() >= " ".length() << " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static void initInts() {
        (ModelAdapterMinecartTnt.intConstants = new int[3])[0] = (0xE8 ^ 0xC3) << " ".length() & ~((0xBB ^ 0x90) << " ".length());
        ModelAdapterMinecartTnt.intConstants[1] = " ".length();
        ModelAdapterMinecartTnt.intConstants[2] = " ".length() << " ".length();
    }

    private static void initStrings() {
        (ModelAdapterMinecartTnt.stringConstants = new String[ModelAdapterMinecartTnt.intConstants[2]])[ModelAdapterMinecartTnt.intConstants[0]] = decryptCipher("", "");
        ModelAdapterMinecartTnt.stringConstants[ModelAdapterMinecartTnt.intConstants[1]] = decryptXor("", "");
    }
}
