/*
 * Supplies a cow model and a mooshroom renderer for the mooshroom entity and passes a 0.7 shadow
 * size to the quadruped parent. The static block sits at the end of the class but still runs
 * before any constructor call. It fills the int table and then a one-entry string table whose
 * single DES-decoded value is the parent's name argument.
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
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.renderer.entity.RenderMooshroom;
import net.minecraft.entity.passive.EntityMooshroom;

public class ModelAdapterMooshroom extends ModelAdapterQuadruped {
    private static int[] intConstants;
    private static String[] stringConstants;

    public ModelAdapterMooshroom() {
        super(EntityMooshroom.class, ModelAdapterMooshroom.stringConstants[ModelAdapterMooshroom.intConstants[0]], 0.7F);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelCow();
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        return new RenderMooshroom(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }

    // Decrypts Base64 data with DES keyed by the truncated digest of the key
    private static String decryptDes(String encrypted, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            // DES needs an 8-byte key, so the digest is cut to intConstants[2] bytes, which is 1
            // << 3 = 8. Mode intConstants[3] is 2, Cipher.DECRYPT_MODE. Any exception is printed
            // and null is returned.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterMooshroom.intConstants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterMooshroom.intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        (ModelAdapterMooshroom.intConstants = new int[4])[0] = (1 ^ 0x24 ^ " ".length() << (0x5D ^ 0x58)) << (" ".length() << (" ".length() << " ".length())) & ((0x5A ^ 0x1D ^ (0x6A ^ 0x4B) << " ".length()) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        ModelAdapterMooshroom.intConstants[1] = " ".length();
        ModelAdapterMooshroom.intConstants[2] = " ".length() << "   ".length();
        ModelAdapterMooshroom.intConstants[3] = " ".length() << " ".length();
    }

    private static void initStrings() {
        (ModelAdapterMooshroom.stringConstants = new String[ModelAdapterMooshroom.intConstants[1]])[ModelAdapterMooshroom.intConstants[0]] = decryptDes("", "");
    }

    static {
        // initInts must come first, because initStrings reads intConstants for the array size and
        // index, and the decoder reads it for the key length and mode.
        initInts();
        initStrings();
    }
}
