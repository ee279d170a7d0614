/*
 * Binds the slime entity to a model-customization layer. It supplies a ModelSlime, maps part names
 * to the slime model's renderer array through Reflector, lists those names, and builds a
 * RenderSlime for a given model. Every name and index comes from two static tables. The int table
 * must be filled first, because the string table's size and each decrypt call's cipher mode are
 * read from it. Each string is produced at class load by Base64-decoding text and decrypting it
 * with AES, DES or Blowfish, under a key hashed from a passphrase.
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
import net.minecraft.client.model.ModelSlime;
import net.minecraft.client.renderer.entity.RenderSlime;
import net.minecraft.entity.monster.EntitySlime;
import net.elravan.reflect.Reflector;

public class ModelAdapterSlime extends ModelAdapter
{
    /**
     * Entry 0 is passed to the superclass constructor, entries 1 to 4 are matched against
     * requested part names, and entries 5 to 8 are the names reported by getModelRendererNames.
     */
    private static String[] strings;
    private static int[] ints;

    static {
        // Must run before initStrings, which sizes its array from ints[10] and passes ints[3] to
        // every decrypt call.
        initInts();
        initStrings();
    }

    public ModelAdapterSlime()
    {
        // The slime shadow size is fixed at 0.25.
        super(EntitySlime.class, strings[ints[0]], 0.25f);
    }

    public ModelBase makeModel()
    {
        return new ModelSlime(ints[1]);
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type yields null, so callers must handle a missing renderer.
        if (isFalse(model instanceof ModelSlime ? 1 : 0))
            return null;
        else
        {
            ModelSlime modelSlime = (ModelSlime) model;
            ModelRenderer modelRenderer = null;

            // Names 1 to 4 select renderer slots ints[0], 1, 2 and 3 in that order. An unmatched
            // name, or a null entry left by a failed decryption, falls through every branch and
            // returns null.
            if (isTrue(modelPart.equals(strings[ints[2]]) ? 1 : 0))
                modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelSlime, Reflector.ModelSlime_ModelRenderers, ints[0]);
            else if (isTrue(modelPart.equals(strings[ints[3]]) ? 1 : 0))
                modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelSlime, Reflector.ModelSlime_ModelRenderers, ints[2]);
            else if (isTrue(modelPart.equals(strings[ints[4]]) ? 1 : 0))
                modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelSlime, Reflector.ModelSlime_ModelRenderers, ints[3]);
            else if (isTrue(modelPart.equals(strings[ints[5]]) ? 1 : 0))
                modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelSlime, Reflector.ModelSlime_ModelRenderers, ints[4]);

            return modelRenderer;
        }
    }

    public String[] getModelRendererNames()
    {
        // ints[5] evaluates to 4, one slot per part, filled from strings 5 to 8 in the same order
        // as the slots in getModelRenderer.
        String[] names = new String[ints[5]];
        names[ints[0]] = strings[ints[6]];
        names[ints[2]] = strings[ints[7]];
        names[ints[3]] = strings[ints[8]];
        names[ints[4]] = strings[ints[9]];
        return names;
    }

    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        return new RenderSlime(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }

    /**
     * Lets the conditions above test int flags built from booleans as 1 or 0.
     */
    private static boolean isTrue(int value)
    {
        return value != 0;
    }

    private static boolean isFalse(int value)
    {
        return value == 0;
    }

    private static void initInts()
    {
        ints = new int[11];
        ints[0] = (((0x3C ^ 0x37) << (" ".length() << (" ".length() << " ".length())) ^ 25 + 183 - 46 + 29) & (" ".length() << "   ".length() ^ (0xB5 ^ 0xB2) ^ -" ".length()));
        ints[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ints[2] = " ".length();
        ints[3] = " ".length() << " ".length();
        ints[4] = "   ".length();
        ints[5] = " ".length() << " ".length() << " ".length();
        ints[6] = 0x97 ^ 0x92;
        ints[7] = "   ".length() << " ".length();
        ints[8] = (0x1A ^ 0x17) << " ".length() ^ (1 ^ 0x1C);
        ints[9] = " ".length() << "   ".length();
        ints[10] = (0x21 ^ 8) << " ".length() ^ (0x3B ^ 0x60);
    }

    private static void initStrings()
    {
        // ints[10] evaluates to 9, so the slots run from 0 to 8.
        strings = new String[ints[10]];
        strings[ints[0]] = decryptAes("", "");
        strings[ints[2]] = decryptBlowfish("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decryptAes("", "");
        strings[ints[5]] = decryptBlowfish("", "");
        strings[ints[6]] = decryptBlowfish("", "Tvoom");
        strings[ints[7]] = decryptAes("", "");
        strings[ints[8]] = decryptAes("", "");
        strings[ints[9]] = decryptAes("", "");
    }

    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            // SHA-256 gives 32 bytes, so the passphrase becomes a 256-bit AES key.
            byte[] digestOfPassword = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "AES");
            // ecb
            Cipher decipher = Cipher.getInstance("AES");
            // ints[3] evaluates to 2, the value of Cipher.DECRYPT_MODE.
            decipher.init(ints[3], keySpec);
            return new String(decipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Failure is only logged, and the null returned below becomes that slot's value in
            // strings.
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // ints[9] evaluates to 8, so only the first eight digest bytes form the DES key, the
            // length DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestOfPassword, ints[9]), "DES");
            // ecb
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(ints[3], keySpec);
            return new String(decipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // As with AES, a failure leaves a null entry rather than stopping class loading.
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptBlowfish(String encrypted, String key)
    {
        try
        {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // Blowfish takes a variable-length key, so the digest is used without trimming.
            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
            // ecb
            Cipher decipher = Cipher.getInstance("Blowfish");
            decipher.init(ints[3], keySpec);
            return new String(decipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // A null result here also reaches strings, and equals then never matches that slot.
            e.printStackTrace();
        }

        return null;
    }
}
