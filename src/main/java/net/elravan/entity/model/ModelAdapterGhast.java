/*
 * Lets the ghast model be addressed by part name: it builds a ModelGhast, maps a part name to the
 * body renderer or to one numbered tentacle read from the model through Reflector, lists the part
 * names, and builds a RenderGhast around a given model. Every name it uses comes from
 * stringConstants, which the static initializer fills at class load from intConstants and the
 * decoding helpers, so both tables are built before the constructor or any method runs.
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
import net.minecraft.client.model.ModelGhast;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderGhast;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterGhast extends ModelAdapter
{
    public ModelAdapterGhast()
    {
        // The entity class, a name looked up in stringConstants and the float 0.5f go to the
        // superclass; class loading has already built the table by this point.
        super(EntityGhast.class, stringConstants[intConstants[0]], 0.5f);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelGhast();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type gets null, as does a name that matches no part.
        if (!(model instanceof ModelGhast))
        {
            return null;
        }
        final ModelGhast modelGhast = (ModelGhast)model;

        // modelPart must be non-null, since equals and startsWith are called on it.
        if (isNonZero(modelPart.equals(stringConstants[intConstants[1]]) ? 1 : 0))
        {
            return (ModelRenderer)Reflector.getFieldValue(modelGhast, Reflector.ModelGhast_body);
        }
        else
        {
            final String prefix = stringConstants[intConstants[2]];

            if (isNonZero(modelPart.startsWith(prefix) ? 1 : 0))
            {
                // The null check below covers a reflective read that yields no array.
                final ModelRenderer[] tentacles = (ModelRenderer[])Reflector.getFieldValue(modelGhast, Reflector.ModelGhast_tentacles);

                if (isNull(tentacles))
                {
                    return null;
                }
                else
                {
                    // The text after the prefix is parsed as the tentacle number, with
                    // intConstants[3] as the second argument to Config.parseInt.
                    int num = Config.parseInt(modelPart.substring(prefix.length()), intConstants[3]);
                    // Part numbers are one-based, so a suffix of 1 becomes index 0 and a suffix of
                    // 9 becomes index 8.
                    --num;

                    // An index below zero or at or past the array length returns null instead of
                    // throwing; with an array of length 9, suffix 10 gives index 9 and so null.
                    return !isNonNegative(num) || !isLessThan(num, tentacles.length) ? null : tentacles[num];
                }
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Array size and slot positions come from intConstants and the names from stringConstants,
        // so the order of the returned names follows those tables; a fresh array is built on each
        // call.
        final String[] names = new String[intConstants[4]];
        names[intConstants[0]] = stringConstants[intConstants[5]];
        names[intConstants[1]] = stringConstants[intConstants[6]];
        names[intConstants[2]] = stringConstants[intConstants[7]];
        names[intConstants[5]] = stringConstants[intConstants[8]];
        names[intConstants[6]] = stringConstants[intConstants[9]];
        names[intConstants[7]] = stringConstants[intConstants[10]];
        names[intConstants[8]] = stringConstants[intConstants[11]];
        names[intConstants[9]] = stringConstants[intConstants[4]];
        names[intConstants[10]] = stringConstants[intConstants[12]];
        names[intConstants[11]] = stringConstants[intConstants[13]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // A new renderer is built on each call from the game's render manager, then its model and
        // shadow size are replaced with the given ones.
        final RenderGhast renderGhast = new RenderGhast(Minecraft.getMinecraft().getRenderManager());
        renderGhast.mainModel = model;
        renderGhast.shadowSize = shadowSize;
        return renderGhast;
    }


    /**
     * These wrap plain int and reference tests; getModelRenderer turns each boolean condition into
     * 1 or 0 before passing it to isNonZero.
     */
    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean isNonNegative(int value)
    {
        return value >= 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    // Base64 decode, then DES decrypt with the first 8 bytes of the key's digest
    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any failure is printed and turned into null, so the matching stringConstants slot is
            // left null rather than aborting class load.
            exception.printStackTrace();
            return null;
        }
    }

    // Base64 decode, then AES decrypt with the key's digest
    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            // The whole digest is the key, so its length must be a valid AES key size or init
            // throws, which the catch below handles.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64 decode, then XOR each character with the repeating key
    private static String decodeXor(String encrypted, String key)
    {
        // The Base64 text is turned back into a UTF-8 string first, so the XOR works on UTF-16
        // chars, not raw bytes; unlike the cipher helpers nothing is caught here, so bad input
        // throws out of the static initializer.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] chars = encrypted.toCharArray();
        final int length = chars.length;
        int i = intConstants[0];

        while (isLessThan(i, length))
        {
            final char c = chars[i];
            // keyIndex wraps around the key by modulo; for example 'a' (0x61) with key char 'B'
            // (0x42) gives 0x23, which is '#'.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }

        return String.valueOf(sb);
    }

    // Base64 decode, then decrypt with the key's digest
    private static String decryptWithDigest(String encrypted, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Shared lookup tables: intConstants holds the sizes and indices used throughout the class,
     * stringConstants the decoded names; both are written only by the static initializer and read
     * everywhere else.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private static void initIntConstants()
    {
        // Each entry is computed from string lengths, shifts and XORs of literals;
        // initStringConstants and the decoding helpers index into this array, so it must be filled
        // first.
        int[] array = intConstants = new int[15];
        array[0] = (0xD7 ^ 0x80 ^ " ".length() << (" ".length() << (" ".length() << " ".length()))) & (0xE8 ^ 0x8B ^ (0x8C ^ 0x85) << (" ".length() << " ".length()) ^ -" ".length());
        array[1] = " ".length();
        array[2] = " ".length() << " ".length();
        array[3] = -" ".length();
        array[4] = (0x82 ^ 0x87) << " ".length();
        array[5] = "   ".length();
        array[6] = " ".length() << (" ".length() << " ".length());
        array[7] = (0xC7 ^ 0xC2);
        array[8] = "   ".length() << " ".length();
        array[9] = (0x93 ^ 0x94);
        array[10] = " ".length() << "   ".length();
        array[11] = (0x4D ^ 0x54) << " ".length() ^ (0x47 ^ 0x7C);
        array[12] = (0x3A ^ 0x31);
        array[13] = "   ".length() << (" ".length() << " ".length());
        array[14] = (0x29 ^ 0x24);
    }

    private static void initStringConstants()
    {
        // The array length and every slot come from intConstants, and each slot takes the result
        // of one decoding helper, which is null when a cipher helper fails.
        final String[] array = stringConstants = new String[intConstants[14]];
        array[intConstants[0]] = decryptAes("", "");
        array[intConstants[1]] = decryptDes("", "");
        array[intConstants[2]] = decodeXor("", "");
        array[intConstants[5]] = decryptWithDigest("", "");
        array[intConstants[6]] = decodeXor("", "");
        array[intConstants[7]] = decryptWithDigest("", "");
        array[intConstants[8]] = decodeXor("", "");
        array[intConstants[9]] = decryptDes("", "");
        array[intConstants[10]] = decryptWithDigest("", "");
        array[intConstants[11]] = decryptAes("", "");
        array[intConstants[4]] = decodeXor("", "");
        array[intConstants[12]] = decryptDes("", "");
        array[intConstants[13]] = decryptDes("", "");
    }

    static
    {
        // Order matters: initStringConstants reads intConstants for its size and slots, and so do
        // its helpers, so swapping these calls would index a null intConstants.
        initIntConstants();
        initStringConstants();
    }
}
