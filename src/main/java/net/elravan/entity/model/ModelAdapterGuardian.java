/*
 * Supplies a guardian entity model to a generic model-adapter framework: it builds a
 * ModelGuardian, wraps a given model in a RenderGuardian with a chosen shadow size, and maps part
 * names to ModelRenderer objects. The entity name, part names and the spine and tail prefixes come
 * from a string table that the static initializer decodes. Every array size and index in the class
 * is read from an int table, so that table must be built before the string table, and both must
 * exist before any instance is made. Body and eye are looked up by exact name; spine and tail
 * parts use a prefix followed by a 1-based number.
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
import net.minecraft.client.model.ModelGuardian;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderGuardian;
import net.minecraft.entity.monster.EntityGuardian;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterGuardian extends ModelAdapter
{
    /**
     * Decoded strings. The slot at intPool[0] is the entity name, intPool[1] and intPool[2] are
     * the body and eye names, intPool[3] and intPool[5] are the spine and tail prefixes, and the
     * remaining slots feed getModelRendererNames.
     */
    private static String[] stringPool = null;
    /**
     * Source of every array size, index, cipher mode and the parse fallback used below; the decode
     * helpers and both table builders read it.
     */
    private static int[] intPool = null;

    static
    {
        // Must come first: initStringPool and the decode helpers index intPool, so swapping these
        // calls would throw during class initialization.
        initIntPool();
        initStringPool();
    }

    /**
     * Callers turn a boolean test into 1 or 0, and this turns it back; any nonzero value counts as
     * true.
     */
    private static boolean isTrue(int value)
    {
        return value != 0;
    }

    private static String decryptXorBase64(String encrypted, String key)
    {
        // Base64-decodes the input and reads the bytes as UTF-8 text before XORing, so the XOR
        // works on chars, not raw bytes.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position starts at intPool[0] and wraps modulo the key length, so a three-char
        // key is reused as positions start, start+1, start+2, then repeats.
        int keyIndex = intPool[0];

        for (char c : encrypted.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            // The key bytes are the digest of the UTF-8 key string, not the key string itself.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // The mode comes from intPool[2], the same value that decryptCipher and decryptDes
            // use.
            cipher.init(intPool[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Failures are only printed, and null is returned, so a stringPool slot can end up
            // null and later show up as a null part name.
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    // Decodes the string table used for the entity name and model part names
    private static void initStringPool()
    {
        // The table is sized by intPool[23], and each slot is filled by exactly one of the decode
        // helpers.
        stringPool = new String[intPool[23]];
        stringPool[intPool[0]] = decryptXorBase64("", "");
        stringPool[intPool[1]] = decryptCipher("", "");
        stringPool[intPool[2]] = decryptDes("", "");
        stringPool[intPool[3]] = decryptDes("", "");
        stringPool[intPool[5]] = decryptXorBase64("", "");
        stringPool[intPool[7]] = decryptCipher("", "");
        stringPool[intPool[8]] = decryptCipher("", "");
        stringPool[intPool[9]] = decryptAes("", "");
        stringPool[intPool[10]] = decryptAes("", "");
        stringPool[intPool[11]] = decryptXorBase64("", "");
        stringPool[intPool[12]] = decryptCipher("", "");
        stringPool[intPool[13]] = decryptDes("", "");
        stringPool[intPool[14]] = decryptDes("", "");
        stringPool[intPool[15]] = decryptXorBase64("", "");
        stringPool[intPool[16]] = decryptCipher("", "");
        stringPool[intPool[17]] = decryptCipher("", "");
        stringPool[intPool[18]] = decryptAes("", "");
        stringPool[intPool[6]] = decryptCipher("", "");
        stringPool[intPool[19]] = decryptCipher("", "");
        stringPool[intPool[20]] = decryptDes("", "");
        stringPool[intPool[21]] = decryptDes("", "");
        stringPool[intPool[22]] = decryptAes("", "");
    }

    private static void initIntPool()
    {
        // All 24 entries come from constant arithmetic and string lengths, so the table has the
        // same values on every run.
        intPool = new int[24];
        intPool[0] = (0x77 ^ 0x7c) << (" ".length() << " ".length()) & ~((5 ^ 0xe) << (" ".length() << " ".length()));
        intPool[1] = " ".length();
        intPool[2] = " ".length() << " ".length();
        intPool[3] = "   ".length();
        intPool[4] = -" ".length();
        intPool[5] = " ".length() << (" ".length() << " ".length());
        intPool[6] = 0xbd ^ 0xac;
        intPool[7] = 8 + 89 - -79 + 13 ^ (0x48 ^ 0x5f) << "   ".length();
        intPool[8] = "   ".length() << " ".length();
        intPool[9] = 0x3c ^ 0x3b;
        intPool[10] = " ".length() << "   ".length();
        intPool[11] = (0x81 ^ 0xc0) << " ".length() ^ 5 + 123 - 82 + 93;
        intPool[12] = ((0x9d ^ 0x80) << (" ".length() << " ".length()) ^ (0x43 ^ 0x32)) << " ".length();
        intPool[13] = 0xca ^ 0xc1;
        intPool[14] = "   ".length() << (" ".length() << " ".length());
        intPool[15] = 0x23 ^ 0x2e;
        intPool[16] = (0x26 ^ 0x21) << " ".length();
        intPool[17] = 0x1a ^ 0x15;
        intPool[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intPool[19] = (0x68 ^ 0x61) << " ".length();
        intPool[20] = 0x71 ^ 0x62;
        intPool[21] = (0xc7 ^ 0xc2) << (" ".length() << " ".length());
        intPool[22] = (0x3b ^ 0x3c) << (" ".length() << " ".length()) ^ (0x3b ^ 0x32);
        intPool[23] = (0xa4 ^ 0xaf) << " ".length();
    }

    private static boolean isNonNegative(int value)
    {
        return value >= 0;
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Entries are copied straight from stringPool, so a slot that failed to decode shows up
        // here as null.
        String[] names = new String[intPool[6]];
        names[intPool[0]] = stringPool[intPool[7]];
        names[intPool[1]] = stringPool[intPool[8]];
        names[intPool[2]] = stringPool[intPool[9]];
        names[intPool[3]] = stringPool[intPool[10]];
        names[intPool[5]] = stringPool[intPool[11]];
        names[intPool[7]] = stringPool[intPool[12]];
        names[intPool[8]] = stringPool[intPool[13]];
        names[intPool[9]] = stringPool[intPool[14]];
        names[intPool[10]] = stringPool[intPool[15]];
        names[intPool[11]] = stringPool[intPool[16]];
        names[intPool[12]] = stringPool[intPool[17]];
        names[intPool[13]] = stringPool[intPool[18]];
        names[intPool[14]] = stringPool[intPool[6]];
        names[intPool[15]] = stringPool[intPool[19]];
        names[intPool[16]] = stringPool[intPool[20]];
        names[intPool[17]] = stringPool[intPool[21]];
        names[intPool[18]] = stringPool[intPool[22]];
        return names;
    }

    public ModelAdapterGuardian()
    {
        // The entity name is taken from stringPool, so the static initializer must have filled
        // that slot; 0.5F is the default shadow size.
        super(EntityGuardian.class, stringPool[intPool[0]], 0.5F);
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // A new renderer is created on each call, and its mainModel is replaced by the caller's
        // model, so that model is the one drawn.
        RenderGuardian renderGuardian = new RenderGuardian(Minecraft.getMinecraft().getRenderManager());
        renderGuardian.mainModel = model;
        renderGuardian.shadowSize = shadowSize;
        return renderGuardian;
    }

    /**
     * Follows the same steps as decryptAes: digest the key, Base64-decode the input, decrypt, and
     * return null on any exception. The algorithm names passed to the digest, key spec and cipher
     * are its own.
     */
    private static String decryptCipher(String encrypted, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intPool[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelGuardian();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // A model of any other type gives null instead of causing a ClassCastException on the cast
        // below.
        if (isZero(model instanceof ModelGuardian ? 1 : 0))
        {
            return null;
        }
        else
        {
            ModelGuardian modelGuardian = (ModelGuardian)model;

            // The exact body and eye names are checked before the prefix tests.
            if (isTrue(modelPart.equals(stringPool[intPool[1]]) ? 1 : 0))
            {
                // The field value is read through Reflector and returned without a null check.
                return (ModelRenderer) Reflector.getFieldValue(modelGuardian, Reflector.ModelGuardian_body);
            }
            else if (isTrue(modelPart.equals(stringPool[intPool[2]]) ? 1 : 0))
            {
                return (ModelRenderer)Reflector.getFieldValue(modelGuardian, Reflector.ModelGuardian_eye);
            }
            else
            {
                String spinePrefix = stringPool[intPool[3]];

                if (isTrue(modelPart.startsWith(spinePrefix) ? 1 : 0))
                {
                    // If the spines field can't be read, Reflector's result is null and so is the
                    // returned part.
                    ModelRenderer[] spines = (ModelRenderer[])Reflector.getFieldValue(modelGuardian, Reflector.ModelGuardian_spines);

                    if (isNull(spines))
                    {
                        return null;
                    }
                    else
                    {
                        // Part numbers in the name start at 1
                        int spineIndex = Config.parseInt(modelPart.substring(spinePrefix.length()), intPool[4]);
                        // The fallback from intPool[4] is minus the length of a one-char string,
                        // that is -1. An unparsable suffix therefore becomes -2 here and fails the
                        // non-negative check. A suffix of "3" becomes index 2 and is returned only
                        // if the array has at least three entries.
                        --spineIndex;
                        return isNonNegative(spineIndex) && isLess(spineIndex, spines.length) ? spines[spineIndex] : null;
                    }
                }
                else
                {
                    String tailPrefix = stringPool[intPool[5]];

                    if (isTrue(modelPart.startsWith(tailPrefix) ? 1 : 0))
                    {
                        ModelRenderer[] tails = (ModelRenderer[])Reflector.getFieldValue(modelGuardian, Reflector.ModelGuardian_tail);

                        if (isNull(tails))
                        {
                            return null;
                        }
                        else
                        {
                            // Uses the same 1-based numbering and -1 fallback as the spines, so
                            // the prefix followed by "1" selects tails[0].
                            int tailIndex = Config.parseInt(modelPart.substring(tailPrefix.length()), intPool[4]);
                            --tailIndex;
                            return isNonNegative(tailIndex) && isLess(tailIndex, tails.length) ? tails[tailIndex] : null;
                        }
                    }
                    else
                    {
                        // A name that matches neither the exact names nor either prefix gives
                        // null.
                        return null;
                    }
                }
            }
        }
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // The digest is cut to intPool[10] bytes by Arrays.copyOf, and that length is the key
            // handed to the DES key spec.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intPool[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intPool[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Like the other helpers, it prints the exception and falls through to return null.
            e.printStackTrace();
        }

        return null;
    }
}
