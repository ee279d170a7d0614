/*
 * Connects cow entities to their model and renderer on top of ModelAdapterQuadruped. The
 * constructor passes EntityCow, a name from the strings table and a shadow size of 0.7. makeModel
 * builds a ModelCow and makeEntityRender wraps it in a RenderCow. The static block fills ints
 * before strings, because the one decoded name relies on ints for its array length, its index, the
 * DES key length and the cipher mode.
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
import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.entity.passive.EntityCow;

public class ModelAdapterCow extends ModelAdapterQuadruped
{
    private static String[] strings;
    /**
     * Holds the name index, the strings array length, the DES key length and the cipher mode, in
     * slots 0 to 3.
     */
    private static int[] ints;

    static
    {
        initInts();
        initStrings();
    }

    public ModelAdapterCow()
    {
        super(EntityCow.class, strings[ints[0]], 0.7F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelCow();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // Uses the client singleton's render manager together with the caller's model and shadow
        // size.
        return new RenderCow(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }

    private static void initInts()
    {
        (ints = new int[4])[0] = (0x41 ^ 0x8 ^ (0xBE ^ 0xAD) << (" ".length() << " ".length())) << (" ".length() << " ".length()) & (((0x72 ^ 0x5B) << " ".length() ^ (0xEF ^ 0xB8)) << (" ".length() << " ".length()) ^ -" ".length());
        ModelAdapterCow.ints[1] = " ".length();
        ModelAdapterCow.ints[2] = " ".length() << "   ".length();
        ModelAdapterCow.ints[3] = " ".length() << " ".length();
    }

    private static void initStrings()
    {
        (strings = new String[ModelAdapterCow.ints[1]])[ModelAdapterCow.ints[0]] = decryptDes("", "");
    }

    /**
     * Hashes the key, cuts the digest to ints[2] bytes for a DES key and decrypts the Base64 input
     * in mode ints[3]; on any exception it prints the trace and returns null, which would leave
     * the constructor's name null.
     */
    private static String decryptDes(String encrypted, final String key)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterCow.ints[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterCow.ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
