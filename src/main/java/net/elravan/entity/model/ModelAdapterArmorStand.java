/*
 * Adapts the armor stand entity model so its parts can be looked up by name and drawn with a
 * caller-supplied model. It reuses the biped adapter for every name it does not handle itself. A
 * static initializer first fills an index table and then a string table. Those strings supply the
 * part names and the key passed to the parent constructor. Part lookup, the name list and the
 * renderer factory all read that string table, so it must be filled before any instance is
 * created.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelArmorStand;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.src.Config;

public class ModelAdapterArmorStand extends ModelAdapterBiped
{
    /**
     * Indices into decodedStrings; every string lookup in this class goes through this table, so
     * it must be filled before decodedStrings.
     */
    private static int[] constants;
    /**
     * Part names and the adapter key, sized by constants[9]; an entry is null if its decoding
     * threw.
     */
    private static String[] decodedStrings;

    public ModelAdapterArmorStand()
    {
        // Registers EntityArmorStand with a key from the string table and a base shadow size of
        // 0.0F.
        super(EntityArmorStand.class, decodedStrings[constants[0]], 0.0F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelArmorStand();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // A model of any other type yields null instead of a ClassCastException at the cast below.
        if (isZero(model instanceof ModelArmorStand ? 1 : 0))
        {
            return null;
        }
        else
        {
            ModelArmorStand modelArmorStand = (ModelArmorStand)model;
            ModelRenderer modelRenderer;

            // Names are tested in order and the first equal one wins; a null modelPart throws from
            // equals.
            if (isNonZero(modelPart.equals(decodedStrings[constants[1]]) ? 1 : 0))
            {
                modelRenderer = modelArmorStand.standRightSide;
            }
            else if (isNonZero(modelPart.equals(decodedStrings[constants[2]]) ? 1 : 0))
            {
                modelRenderer = modelArmorStand.standLeftSide;
            }
            else if (isNonZero(modelPart.equals(decodedStrings[constants[3]]) ? 1 : 0))
            {
                modelRenderer = modelArmorStand.standWaist;
            }
            else if (isNonZero(modelPart.equals(decodedStrings[constants[4]]) ? 1 : 0))
            {
                modelRenderer = modelArmorStand.standBase;
            }
            else
            {
                // Any name not matched above is resolved by the biped adapter, which gets the same
                // armor stand model.
                modelRenderer = super.getModelRenderer(modelArmorStand, modelPart);
            }

            return modelRenderer;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        String[] names = super.getModelRendererNames();
        // The four names appended here come from slots 5 to 8, not the slots 1 to 4 matched in
        // getModelRenderer, so both sets must be changed together to keep the listed names
        // resolvable.
        names = (String[])Config.addObjectsToArray(names, new String[] {decodedStrings[constants[5]], decodedStrings[constants[6]], decodedStrings[constants[7]], decodedStrings[constants[8]]});
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        // A fresh renderer is made on each call and bound to the client's render manager. Its
        // model and shadow size are then overwritten, so it draws the caller's model rather than
        // its default one.
        ArmorStandRenderer armorStandRenderer = new ArmorStandRenderer(Minecraft.getMinecraft().getRenderManager());
        armorStandRenderer.mainModel = model;
        armorStandRenderer.shadowSize = shadowSize;
        return armorStandRenderer;
    }
    /**
     * Fills 10 indices. constants[1] is 1, [2] is 1 << 1 = 2, [3] is 3, [4] is 1 << (1 << 1) = 4,
     * [6] is 3 << 1 = 6 and [8] is 1 << 3 = 8.
     */
    private static void initConstants()
    {
        constants = new int[10];
        constants[0] = ((0x10 ^ 0x37) << " ".length() & ~((0x4B ^ 0x6C) << " ".length()));
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (136 + 164 - 151 + 34 ^ (0x36 ^ 0x6F) << " ".length());
        constants[6] = "   ".length() << " ".length();
        constants[7] = ((8 ^ 0x1D) << "   ".length() ^ 98 + 116 - 56 + 17);
        constants[8] = " ".length() << "   ".length();
        constants[9] = (0x27 ^ 0x2E);
    }

    /**
     * isZero and isNonZero turn the 1-or-0 results of the ternaries above back into booleans.
     */
    private static boolean isZero(final int value)
    {
        return value == 0;
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    /**
     * Each slot is chosen by an index from constants, so an index at or past constants[9] would
     * throw while the class loads.
     */
    private static void initStrings()
    {
        ModelAdapterArmorStand.decodedStrings = new String[ModelAdapterArmorStand.constants[9]];
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[0]] = decryptCipher("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[1]] = xorDecode("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[2]] = xorDecode("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[3]] = decryptAes("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[4]] = decryptCipher("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[5]] = xorDecode("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[6]] = xorDecode("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[7]] = xorDecode("", "");
        ModelAdapterArmorStand.decodedStrings[ModelAdapterArmorStand.constants[8]] = decryptAes("", "");
    }

    /**
     * Hashes the key and uses the digest bytes as the secret key. It then Base64-decodes the input
     * and decrypts it into UTF-8 text. Any exception is printed and null is returned, so that
     * table entry stays null.
     */
    private static String decryptCipher(final String encrypted, final String key)
    {
        try
        {
            final byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(bytes);
            final SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ModelAdapterArmorStand.constants[2], keySpec);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at (s + i) % key
     * length, where s is constants[0] and i is the position. The key therefore repeats once the
     * text is longer than it.
     */
    private static String xorDecode(String encrypted, final String key)
    {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterArmorStand.constants[0];
        for (char c : encrypted.toCharArray())
        {
            c ^= keyChars[keyIndex % keyChars.length];
            sb.append(c);
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() > " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Same steps as decryptCipher, but the key spec and cipher are fixed to AES, so the digest
     * length must be a valid AES key size.
     */
    private static String decryptAes(final String encrypted, final String key)
    {
        try
        {
            final byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(bytes);
            final SecretKeySpec keySpec = new SecretKeySpec(digest, "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ModelAdapterArmorStand.constants[2], keySpec);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Constants must come first, because initStrings sizes and indexes its array with them.
        initConstants();
        initStrings();
    }
}
