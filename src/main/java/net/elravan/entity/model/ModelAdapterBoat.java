/*
 * Adapts the boat entity to a model-customization layer. The constructor registers EntityBoat with
 * a name from the string table and a shadow size of 0.5. makeModel builds a fresh ModelBoat, and
 * getModelRenderer maps a part name to one of five entries of that model's boatSides array.
 * makeEntityRender places a given model in a new RenderBoat. Every name comes from
 * stringConstants, which the static block fills once at class load, after intConstants, because
 * the string table is sized and indexed through the int table.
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
import net.minecraft.client.model.ModelBoat;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBoat;
import net.minecraft.entity.item.EntityBoat;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterBoat extends ModelAdapter
{
    public ModelAdapterBoat()
    {
        // Entry 0 is already set here, because the static block finishes before any instance can
        // be built.
        super(EntityBoat.class, stringConstants[0], 0.5F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelBoat();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model that is not a ModelBoat, null included since instanceof is false for null,
        // yields null instead of failing at the cast below.
        if (isZero(model instanceof ModelBoat ? 1 : 0))
        {
            return null;
        }
        else
        {

            ModelRenderer modelRenderer;

            ModelBoat modelBoat = (ModelBoat)model;

            // Matching uses equals, so it is case-sensitive, and a null modelPart throws
            // NullPointerException. Entries 1 to 5 select boatSides 0 to 4 in order; for example,
            // a name equal to entry 3 returns boatSides[2].
            if (isNonZero(modelPart.equals(stringConstants[1]) ? 1 : 0))
            {
                modelRenderer = modelBoat.boatSides[0];
            }
            else if (isNonZero(modelPart.equals(stringConstants[2]) ? 1 : 0))
            {
                modelRenderer = modelBoat.boatSides[1];
            }
            else if (isNonZero(modelPart.equals(stringConstants[3]) ? 1 : 0))
            {
                modelRenderer = modelBoat.boatSides[2];
            }
            else if (isNonZero(modelPart.equals(stringConstants[4]) ? 1 : 0))
            {
                modelRenderer = modelBoat.boatSides[3];
            }
            else if (isNonZero(modelPart.equals(stringConstants[5]) ? 1 : 0))
            {
                modelRenderer = modelBoat.boatSides[4];
            }
            else
            {
                // An unknown part name gives null rather than an exception.
                modelRenderer = null;
            }

            return modelRenderer;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Reads entries 6 to 10, not the entries 1 to 5 that getModelRenderer compares against,
        // and builds a new array on each call.
        return new String[] {stringConstants[6], stringConstants[7], stringConstants[8], stringConstants[9], stringConstants[10]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // The renderer is built before the reflective check, so when the field is absent it is
        // dropped and null is returned after the warning.
        RenderBoat renderBoat = new RenderBoat(Minecraft.getMinecraft().getRenderManager());

        if (isZero(Reflector.RenderBoat_modelBoat.exists() ? 1 : 0))
        {
            Config.warn(stringConstants[11]);
            return null;
        }
        else
        {
            // Stores the supplied model in the RenderBoat field found by
            // Reflector.RenderBoat_modelBoat, then sets the shadow size from the argument.
            Reflector.setFieldValue(renderBoat, Reflector.RenderBoat_modelBoat, model);
            renderBoat.shadowSize = shadowSize;
            return renderBoat;
        }
    }

    /**
     * These helpers turn the 0 or 1 ints built from booleans back into conditions.
     */
    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    // Each index holds its own value
    private static void initIntConstants()
    {
        // Thirteen slots make index 12 exist, and its value 12 becomes the length of
        // stringConstants.
        intConstants = new int[13];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
    }

    private static void initStringConstants()
    {
        // A length of 12 gives indices 0 to 11, which covers every slot the class reads, the
        // highest being 11 in makeEntityRender.
        stringConstants = new String[intConstants[12]];
        // Each slot comes from one of four decoders. The three cipher-based ones return null on
        // any failure, so a slot can hold null. xorDecode has no catch, so its exceptions escape
        // the static initializer.
        stringConstants[intConstants[0]] = decryptAes("", "");
        stringConstants[intConstants[1]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = decryptAes("", "");
        stringConstants[intConstants[7]] = xorDecode("", "");
        stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptAes("", "");
        stringConstants[intConstants[11]] = decryptWithDigestKey("", "");
    }

    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            // The key is the digest of the UTF-8 key text. The ciphertext arrives as Base64 text,
            // and the plaintext bytes are read back as UTF-8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] base64Decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(base64Decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Failures in digest lookup, cipher setup, Base64 decoding or decryption are printed
            // and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encrypted, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] base64Decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(base64Decoded);
            return new String(decryptedData, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // Arrays.copyOf cuts or pads the digest to intConstants[8], which is 8 bytes, the
            // length a DES key spec takes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decodedData = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encrypted, String key)
    {
        // XOR works on the characters of the decoded UTF-8 text, not on its raw bytes.
        String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char c : decoded.toCharArray())
        {
            // Key characters repeat in a cycle. With a 3-character key, the fourth text character
            // uses key index 3 % 3 = 0.
            result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(result);
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    /**
     * The order matters, because initStringConstants reads intConstants for its size and indices.
     * Reversing the calls would throw NullPointerException during class initialization.
     */
    static
    {
        initIntConstants();
        initStringConstants();
    }
}
