/*
 * Connects chicken entities to their model and renderer. The constructor passes EntityChicken, a
 * name from the strings table and a shadow size of 0.3 to ModelAdapter. makeModel builds a
 * ModelChicken, getModelRenderer maps a part name to one of that model's part fields, and
 * getModelRendererNames lists the part names. makeEntityRender wraps the model in a RenderChicken.
 * Every name comes from the strings array, which the static block fills once, so no instance can
 * be built before that table exists.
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
import net.minecraft.client.model.ModelChicken;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.entity.passive.EntityChicken;

public class ModelAdapterChicken extends ModelAdapter
{
    /**
     * Table of decoded text that every name in this class is read from, always as
     * strings[ints[k]], so each lookup goes through two arrays.
     */
    private static String[] strings;
    /**
     * Index and constant table; it must be filled before strings, because initStrings sizes its
     * array with ints[17] and the decoders read ints[0], ints[2] and ints[8].
     */
    private static int[] ints;

    /**
     * initInts must run first; calling initStrings on a null ints array would throw, and the class
     * would then fail to initialize.
     */
    static
    {
        initInts();
        initStrings();
    }

    public ModelAdapterChicken()
    {
        super(EntityChicken.class, strings[ints[0]], 0.3F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelChicken();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, final String modelPart)
    {
        // The conditional passes 1 for a ModelChicken and 0 otherwise, so any other model type
        // returns null before the cast can fail.
        if (isZero(model instanceof ModelChicken ? " ".length() : 0))
        {
            return null;
        }
        else
        {
            final ModelChicken modelChicken = (ModelChicken)model;
            // Tries the eight names held through ints[1] to ints[8] in order and returns the first
            // matching field; an unmatched name gives null, and modelPart must not be null because
            // equals is called on it.
            return modelPart.equals(strings[ints[1]]) ? modelChicken.head : (modelPart.equals(strings[ints[2]]) ? modelChicken.body : (modelPart.equals(strings[ints[3]]) ? modelChicken.rightLeg : (modelPart.equals(strings[ints[4]]) ? modelChicken.leftLeg : (modelPart.equals(strings[ints[5]]) ? modelChicken.rightWing : (modelPart.equals(strings[ints[6]]) ? modelChicken.leftWing : (modelPart.equals(strings[ints[7]]) ? modelChicken.bill : (modelPart.equals(strings[ints[8]]) ? modelChicken.chin : null)))))));
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Builds a new eight-element array on each call from the slots reached through ints[9] to
        // ints[16], a different set of index slots from those used by getModelRenderer.
        return new String[] {strings[ints[9]], strings[ints[10]], strings[ints[11]], strings[ints[12]], strings[ints[13]], strings[ints[14]], strings[ints[15]], strings[ints[16]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // The render manager comes from the Minecraft singleton, so this only works once the
        // client instance exists.
        return new RenderChicken(Minecraft.getMinecraft().getRenderManager(), model, shadowSize);
    }

    private static boolean isZero(final int value)
    {
        return value == 0;
    }

    /**
     * Serves as the loop test in decodeXor.
     */
    private static boolean isLess(final int a, final int b)
    {
        return a < b;
    }

    /**
     * Fills all 18 slots; slot 17 only sets the length of the strings array, and the others serve
     * as string indexes or as values the decoders read.
     */
    private static void initInts()
    {
        (ints = new int[18])[0] = (0x6D ^ 0x7E) << (" ".length() << " ".length()) & ~((0x3B ^ 0x28) << (" ".length() << " ".length()));
        ModelAdapterChicken.ints[1] = " ".length();
        ModelAdapterChicken.ints[2] = " ".length() << " ".length();
        ModelAdapterChicken.ints[3] = "   ".length();
        ModelAdapterChicken.ints[4] = " ".length() << (" ".length() << " ".length());
        ModelAdapterChicken.ints[5] = 0x36 ^ 0x77 ^ (0x1D ^ 0xC) << (" ".length() << " ".length());
        ModelAdapterChicken.ints[6] = "   ".length() << " ".length();
        ModelAdapterChicken.ints[7] = (0x6A ^ 0x4F) << (" ".length() << " ".length()) ^ 37 + 124 - 109 + 95;
        ModelAdapterChicken.ints[8] = " ".length() << "   ".length();
        ModelAdapterChicken.ints[9] = 201 + 91 - 89 + 0 ^ (0x7C ^ 0x1D) << " ".length();
        ModelAdapterChicken.ints[10] = (0xB ^ 0xE) << " ".length();
        ModelAdapterChicken.ints[11] = 0x7C ^ 0x77;
        ModelAdapterChicken.ints[12] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterChicken.ints[13] = 0x10 ^ 0x67 ^ (0x10 ^ 0x2D) << " ".length();
        ModelAdapterChicken.ints[14] = (0x3B ^ 0x3C) << " ".length();
        ModelAdapterChicken.ints[15] = 0x7B ^ 0x74;
        ModelAdapterChicken.ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterChicken.ints[17] = 0xF6 ^ 0x91 ^ (0x7B ^ 0x40) << " ".length();
    }

    /**
     * Each slot gets the result of one of four decoders; a decoder that fails returns null, and
     * that null is stored and later returned as a name or part label.
     */
    private static void initStrings()
    {
        (strings = new String[ModelAdapterChicken.ints[17]])[ModelAdapterChicken.ints[0]] = decodeXor("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[1]] = decryptDes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[2]] = decodeXor("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[3]] = decodeXor("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[4]] = decryptDes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[5]] = decryptWithDigestKey("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[6]] = decryptAes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[7]] = decodeXor("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[8]] = decryptWithDigestKey("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[9]] = decodeXor("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[10]] = decryptAes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[11]] = decryptWithDigestKey("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[12]] = decryptDes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[13]] = decryptDes("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[14]] = decryptWithDigestKey("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[15]] = decryptWithDigestKey("", "");
        ModelAdapterChicken.strings[ModelAdapterChicken.ints[16]] = decryptDes("", "");
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key, cycling
     * through the key; for a three-character key, characters 0 to 4 use key characters 0, 1, 2, 0,
     * 1.
     */
    private static String decodeXor(String encrypted, final String key)
    {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // keyIndex and i start at the same value and advance together, so the key position always
        // tracks the character position.
        int keyIndex = ModelAdapterChicken.ints[0];
        final char[] chars = encrypted.toCharArray();
        final int length = chars.length;
        int i = ModelAdapterChicken.ints[0];
        while (isLess(i, length))
        {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the key with MessageDigest, uses the digest bytes as an AES key and decrypts the
     * Base64-decoded input in the mode given by ints[2]; any exception is printed and null
     * returned, so the static block keeps going.
     */
    private static String decryptAes(String encrypted, final String key)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ModelAdapterChicken.ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same path as decryptAes, but the key algorithm, digest and cipher names are the
     * literals written inline.
     */
    private static String decryptWithDigestKey(String encrypted, final String key)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ModelAdapterChicken.ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, final String key)
    {
        try
        {
            // DES takes a fixed-length key, so Arrays.copyOf cuts the digest to ints[8] bytes, or
            // pads it with zeros if it is shorter.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterChicken.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterChicken.ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
