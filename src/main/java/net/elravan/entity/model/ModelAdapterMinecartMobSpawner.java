/*
 * Specialises the minecart adapter for the mob-spawner minecart. It inherits the part names and
 * part lookup, and changes only the renderer, a RenderMinecartMobSpawner whose model field is
 * replaced through Reflector. The class keeps its own two-entry string table and four-entry int
 * table, which hide the parent's statics of the same names. The static block fills the ints first
 * because both decoders read them.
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
import net.minecraft.client.renderer.entity.RenderMinecartMobSpawner;
import net.minecraft.entity.ai.EntityMinecartMobSpawner;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterMinecartMobSpawner extends ModelAdapterMinecart {
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    public ModelAdapterMinecartMobSpawner() {
        // Passes decoded slot 0 as the name and 0.5 as the shadow size to the parent's
        // three-argument constructor.
        super(EntityMinecartMobSpawner.class, stringConstants[intConstants[0]], 0.5F);
    }

    // Decodes a Base64 string constant with Blowfish keyed by the digest of the key string
    private static String decryptBlowfish(String encrypted, String key) {
        // Uses the whole digest as the Blowfish key; a failure is printed and returns null, which
        // leaves the warning text null.
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (0xac ^ 0xab) & ~(0x2b ^ 0x2c);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = " ".length() << "   ".length();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        RenderMinecartMobSpawner renderMinecartMobSpawner = new RenderMinecartMobSpawner(Minecraft.getMinecraft().getRenderManager());
        // Uses the same guard as the parent: if the reflected field is absent, it warns with
        // stringConstants[1] and returns null, so no reflective write is attempted.
        if (isZero(Reflector.RenderMinecart_modelMinecart.exists() ? 1 : 0)) {
            Config.warn(stringConstants[intConstants[1]]);
            return null;
        }
        Reflector.setFieldValue(renderMinecartMobSpawner, Reflector.RenderMinecart_modelMinecart,
                model);
        "".length();
        // The shadow size is applied after the model has been injected.
        renderMinecartMobSpawner.shadowSize = shadowSize;
        return renderMinecartMobSpawner;
    }

    /**
     * A private copy is needed because the parent's isZero is private and not visible here.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringConstants() {
        // Has two slots, sized by intConstants[2]: the adapter name and the warning text.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptBlowfish("",
                "");
    }

    // Decodes a Base64 string constant with DES keyed by the first bytes of the digest of the key string
    private static String decryptDes(String encrypted, String key) {
        try {
            // The DES key length is intConstants[3]; copyOf cuts the digest to that many bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
