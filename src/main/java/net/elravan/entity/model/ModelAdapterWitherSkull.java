/*
 * Adapts the wither skull projectile for custom entity models. It supplies a skeleton-head model,
 * a wither-skull renderer with that model injected, and a single named part for the head. Names
 * and the warning text come from a four-entry string table decrypted with Blowfish at class load,
 * indexed through an int table that the static initializer fills first. The renderer's model field
 * is written through Reflector, so building the renderer depends on that field being found.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSkeletonHead;
import net.minecraft.client.renderer.tileentity.RenderWitherSkull;
import net.minecraft.entity.projectile.EntityWitherSkull;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterWitherSkull extends ModelAdapter {
    /**
     * Filled by initStrings; entries are null where decryption failed.
     */
    private static String[] strings;
    private static int[] constants;
    
    static {
        // Must run first: initStrings reads the table size, the indices and the cipher mode from
        // constants.
        initConstants();
        initStrings();
    }

    public ModelAdapterWitherSkull() {
        // A shadow size of 0 gives the skull no shadow.
        super(EntityWitherSkull.class, strings[constants[0]], 0.0F);
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        final RenderWitherSkull renderWitherSkull = new RenderWitherSkull(Minecraft.getMinecraft().getRenderManager());
        // Without the reflected model field the supplied model can't be set, so a warning is
        // logged and null is returned rather than a renderer that draws its default model.
        if (isZero(Reflector.RenderWitherSkull_model.exists() ? 1 : 0)) {
            Config.warn(strings[constants[3]]);
            return null;
        }
        Reflector.setFieldValue(renderWitherSkull, Reflector.RenderWitherSkull_model, model);
        renderWitherSkull.shadowSize = shadowSize;
        return renderWitherSkull;
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSkeletonHead();
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        if (isZero(model instanceof ModelSkeletonHead ? 1 : 0)) {
            return null;
        }
        final ModelSkeletonHead modelSkeletonHead = (ModelSkeletonHead)model;
        // Only an exact name match returns the head renderer; any other name gives null.
        return isNonZero(modelPart.equals(strings[constants[1]]) ? 1 : 0) ? modelSkeletonHead.skeletonHead : null;
    }

    @Override
    public String[] getModelRendererNames() {
        return new String[] { strings[constants[2]] };
    }
    
    private static String decryptBlowfishMd5(final String encrypted, final String key) {
        try {
            // MD5 yields a 16-byte digest that is used as the Blowfish key; the cipher mode comes
            // from constants[2].
            final byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            final byte[] cipherBytes = encrypted.getBytes(StandardCharsets.UTF_8);
            final byte[] plainBytes = cipher.doFinal(Base64.getDecoder().decode(cipherBytes));
            final String plaintext = new String(plainBytes, StandardCharsets.UTF_8);
            return plaintext;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Failures are printed and mapped to null, so a failed entry doesn't stop class
            // loading.
            return null;
        }
    }
    
    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptBlowfishMd5("", "");
        strings[constants[1]] = decryptBlowfishMd5("", "");
        strings[constants[2]] = decryptBlowfishMd5("", "");
        strings[constants[3]] = decryptBlowfishMd5("", "");
    }
    
    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x29 ^ 0x48) & ~(0x7F ^ 0x1E);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        // 1 shifted left by 2 is 4, one slot per string set in initStrings.
        constants[4] = " ".length() << (" ".length() << " ".length());
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
}
