/*
 * Adapts the spider model to the surrounding model-adapter framework. It builds a ModelSpider,
 * maps part-name strings to the model's head, neck, body and eight leg renderers, lists renderer
 * names, and puts a given model and shadow size into a new RenderSpider. Every name it compares or
 * returns is read from stringTable, which the static initializer fills after intTable, because all
 * table sizes and indexes come from intTable. The private helpers turn Base64 text into strings
 * either by a cycling XOR with a key or by a cipher in decrypt mode, and the cipher helpers print
 * any failure and return null.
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
import net.minecraft.client.model.ModelSpider;
import net.minecraft.client.renderer.entity.RenderSpider;
import net.minecraft.entity.monster.EntitySpider;

public class ModelAdapterSpider extends ModelAdapter
{
    // Index constants; every entry intTable[i] evaluates to i
    private static int[] intTable;
    // Decoded entity and model part names
    private static String[] stringTable;

    public ModelAdapterSpider()
    {
        // The entity name is stringTable[0], and the shadow size is fixed at 1.0; static
        // initialization finishes before any constructor runs, so this lookup sees filled tables.
        super(EntitySpider.class, stringTable[intTable[0]], 1.0F);
    }

    public ModelAdapterSpider(Class entityClass, String name, float shadowSize)
    {
        // Lets a caller reuse the spider part mapping with its own entity class, name and shadow
        // size.
        super(entityClass, name, shadowSize);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelSpider();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // The instanceof result is turned into 1 or 0 for isZero; any model that is not a
        // ModelSpider, null included, yields null.
        if (isZero(model instanceof ModelSpider ? 1 : 0))
        {
            return null;
        }
        else
        {
            ModelSpider modelSpider = (ModelSpider)model;
            ModelRenderer modelRenderer = null;

            // Tests stringTable entries 1 to 11 in turn, and the first match wins: entry 1 gives
            // the head, 2 the neck, 3 the body, and 4 to 11 give legs 1 to 8. modelPart must not
            // be null because equals is called on it, and a name that matches none leaves
            // modelRenderer null.
            if (isNonZero(modelPart.equals(stringTable[intTable[1]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderHead;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[2]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderNeck;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[3]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderBody;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[4]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg1;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[5]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg2;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[6]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg3;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[7]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg4;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[8]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg5;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[9]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg6;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[10]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg7;
            }
            else if (isNonZero(modelPart.equals(stringTable[intTable[11]]) ? 1 : 0))
            {
                modelRenderer = modelSpider.spiderLeg8;
            }

            return modelRenderer;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // The array length is intTable[11], which is 11, so slots 0 to 10 are filled from
        // stringTable entries 12 to 22; these are separate entries from the ones getModelRenderer
        // compares against.
        String[] names = new String[intTable[11]];
        names[intTable[0]] = stringTable[intTable[12]];
        names[intTable[1]] = stringTable[intTable[13]];
        names[intTable[2]] = stringTable[intTable[14]];
        names[intTable[3]] = stringTable[intTable[15]];
        names[intTable[4]] = stringTable[intTable[16]];
        names[intTable[5]] = stringTable[intTable[17]];
        names[intTable[6]] = stringTable[intTable[18]];
        names[intTable[7]] = stringTable[intTable[19]];
        names[intTable[8]] = stringTable[intTable[20]];
        names[intTable[9]] = stringTable[intTable[21]];
        names[intTable[10]] = stringTable[intTable[22]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // Each call builds a fresh RenderSpider on the client's render manager, then replaces its
        // model and shadow size with the arguments so that the adapted model is the one drawn.
        RenderSpider renderSpider = new RenderSpider(Minecraft.getMinecraft().getRenderManager());
        renderSpider.mainModel = model;
        renderSpider.shadowSize = shadowSize;
        return renderSpider;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return !isZero(value);
    }

    private static String decodeXor(String encrypted, String key)
    {
        // The input is Base64-decoded and read as UTF-8 before the XOR, so the key is applied to
        // characters rather than to raw bytes.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] textChars = encrypted.toCharArray();
        int length = textChars.length;
        int i = intTable[0];

        while (isLessThan(i, length))
        {
            char c = textChars[i];
            // keyIndex wraps by modulo, so the key repeats: with a three-character key, text
            // character 4 is XORed with key character 1. keyIndex and i both start at intTable[0],
            // which is 0, and advance together.
            stringbuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(stringbuilder);
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // The key bytes are the digest of the UTF-8 key, cut or zero-padded by Arrays.copyOf
            // to intTable[8], which is eight bytes, the DES key length; mode intTable[2] is 2, the
            // value of Cipher.DECRYPT_MODE.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any failure, from the digest lookup through padding checks in doFinal, is printed
            // and becomes null, so the caller gets null instead of an exception.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encrypted, String key)
    {
        try
        {
            // Unlike the DES helper, this uses the whole digest as the AES key, so the digest
            // length must be one that AES accepts: 16, 24 or 32 bytes.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intTable[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDefaultCipher(String encrypted, String key)
    {
        try
        {
            // Follows the same steps as decryptAes, but the digest, key and cipher algorithms are
            // the strings given here, and the full digest is the key.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntTable()
    {
        // The size 24 covers indexes 0 to 23. Each entry is built from string lengths, shifts, XOR
        // and arithmetic. For example, entry 0 is (1 << 5 ^ 37) << 3, which is 40, ANDed with 40 ^
        // -1, which is ~40, giving 0; and 122 ^ 109 gives 23.
        intTable = new int[24];
        intTable[0] = (" ".length() << (31 ^ 26) ^ (56 ^ 29)) << "   ".length() & ((57 ^ 90 ^ (49 ^ 2) << " ".length()) << "   ".length() ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = " ".length() << " ".length();
        intTable[3] = "   ".length();
        intTable[4] = " ".length() << " ".length() << " ".length();
        intTable[5] = 113 ^ 116;
        intTable[6] = "   ".length() << " ".length();
        intTable[7] = 108 + 7 - -38 + 0 ^ (109 ^ 34) << " ".length();
        intTable[8] = " ".length() << "   ".length();
        intTable[9] = (244 ^ 189) << " ".length() ^ 93 + 122 - 208 + 148;
        intTable[10] = (86 ^ 83) << " ".length();
        intTable[11] = 148 ^ 197 ^ (64 ^ 109) << " ".length();
        intTable[12] = "   ".length() << " ".length() << " ".length();
        intTable[13] = 132 ^ 137;
        intTable[14] = (98 ^ 101) << " ".length();
        intTable[15] = 3 ^ 96 ^ (121 ^ 98) << " ".length() << " ".length();
        intTable[16] = " ".length() << " ".length() << " ".length() << " ".length() << " ".length();
        intTable[17] = (244 ^ 195) << " ".length() ^ 18 + 95 - 77 + 91;
        intTable[18] = (190 ^ 183) << " ".length();
        intTable[19] = 62 ^ 45;
        intTable[20] = (143 ^ 138) << " ".length() << " ".length();
        intTable[21] = 96 + 122 - 183 + 128 ^ (198 ^ 157) << " ".length();
        intTable[22] = (201 ^ 194) << " ".length();
        intTable[23] = 122 ^ 109;
    }

    private static void initStringTable()
    {
        // The size is intTable[23], which is 23, covering slots 0 to 22. Slot 0 holds the entity
        // name, slots 1 to 11 the part names matched in getModelRenderer, and slots 12 to 22 the
        // names returned by getModelRendererNames.
        stringTable = new String[intTable[23]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[4]] = decodeXor("", "");
        stringTable[intTable[5]] = decodeXor("", "");
        stringTable[intTable[6]] = decryptDes("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptAes("", "");
        stringTable[intTable[10]] = decodeXor("", "");
        stringTable[intTable[11]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[12]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[13]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[14]] = decodeXor("", "");
        stringTable[intTable[15]] = decryptWithDefaultCipher("", "");
        stringTable[intTable[16]] = decodeXor("", "");
        stringTable[intTable[17]] = decryptDes("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptAes("", "");
        stringTable[intTable[21]] = decodeXor("", "");
        stringTable[intTable[22]] = decryptWithDefaultCipher("", "");
    }

    static
    {
        // Order matters: initStringTable reads intTable for its size and slots, and the decoders
        // index intTable too, so filling strings first would dereference a null array.
        initIntTable();
        initStringTable();
    }
}
