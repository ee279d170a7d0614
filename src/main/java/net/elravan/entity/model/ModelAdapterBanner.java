/*
 * Adapts the banner block-entity model so its parts can be looked up by name and drawn with a
 * caller-supplied model. A static initializer fills an index table and then a string table of part
 * names, a key and a warning message. Part lookup and the name list read those strings.
 * makeEntityRender takes the banner renderer registered with the dispatcher, or builds a new one.
 * It then writes the model into the renderer's banner model field through reflection, so that
 * field must exist at runtime.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBanner;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityBannerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityBanner;
import net.elravan.reflect.Reflector;

public class ModelAdapterBanner extends ModelAdapter
{
    /**
     * Indices into decodedStrings, set by initConstants before initStrings reads them.
     */
    private static int[] constants;
    /**
     * Holds the part names, the key and the warning text, sized by constants[8].
     */
    private static String[] decodedStrings;

    public ModelAdapterBanner()
    {
        // Registers TileEntityBanner under a key from the string table, with a base shadow size of
        // 0.0F.
        super(TileEntityBanner.class, decodedStrings[constants[0]], 0.0F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelBanner();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model other than ModelBanner yields null, so the cast below cannot fail.
        if (isZero(model instanceof ModelBanner ? 1 : 0))
        {
            return null;
        }
        else
        {
            ModelBanner modelBanner = (ModelBanner)model;
            ModelRenderer modelRenderer;

            // Compared in order, first equal name wins; a null modelPart throws from equals.
            if (isNonZero(modelPart.equals(decodedStrings[constants[1]]) ? 1 : 0))
            {
                modelRenderer = modelBanner.bannerSlate;
            }
            else if (isNonZero(modelPart.equals(decodedStrings[constants[2]]) ? 1 : 0))
            {
                modelRenderer = modelBanner.bannerStand;
            }
            else if (isNonZero(modelPart.equals(decodedStrings[constants[3]]) ? 1 : 0))
            {
                modelRenderer = modelBanner.bannerTop;
            }
            else
            {
                // An unknown name gives null here, because this adapter has no parent lookup to
                // fall back on.
                modelRenderer = null;
            }

            return modelRenderer;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Uses slots 4 to 6, not the slots 1 to 3 matched in getModelRenderer, so both sets must
        // be kept in step.
        return new String[] {decodedStrings[constants[4]], decodedStrings[constants[5]], decodedStrings[constants[6]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize)
    {
        TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
        // Looks up the renderer registered for banners; the code only proceeds if it is a
        // TileEntityBannerRenderer.
        TileEntitySpecialRenderer tileEntitySpecialRenderer = tileEntityRendererDispatcher.getSpecialRendererByClass(TileEntityBanner.class);

        if (isZero(tileEntitySpecialRenderer instanceof TileEntityBannerRenderer ? 1 : 0))
        {
            return null;
        }
        else
        {
            // When getEntityClass returns null, a new TileEntityBannerRenderer is built and bound
            // to the same dispatcher. The model is then set on that new instance rather than on
            // the registered one.
            if (isNull(tileEntitySpecialRenderer.getEntityClass()))
            {
                tileEntitySpecialRenderer = new TileEntityBannerRenderer();
                tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
            }

            // Without the reflected banner model field, the model cannot be injected, so a warning
            // is logged and no renderer is returned.
            if (isZero(Reflector.TileEntityBannerRenderer_bannerModel.exists() ? 1 : 0))
            {
                Config.warn(decodedStrings[constants[7]]);
                return null;
            }
            else
            {
                // Replaces the renderer's banner model with the caller's model, so this renderer
                // draws that model.
                Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntityBannerRenderer_bannerModel, model);
                "".length();
                return tileEntitySpecialRenderer;
            }
        }
    }
    /**
     * Fills 9 indices. constants[1] to [4] are 1, 2, 3 and 4, [6] is 3 << 1 = 6 and [8] is 1 << 3
     * = 8.
     */
    private static void initConstants()
    {
        constants = new int[9];
        constants[0] = ((0x34 ^ 0x1B ^ "   ".length() << (" ".length() << " ".length())) & ((0xD6 ^ 0x9F) << " ".length() ^ 96 + 28 - 26 + 79 ^ -" ".length()));
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = ((0x98 ^ 0xB7) << (" ".length() << " ".length()) ^ 158 + 51 - 162 + 138);
        constants[6] = "   ".length() << " ".length();
        constants[7] = (0x37 ^ 0x4C ^ (0x88 ^ 0x97) << (" ".length() << " ".length()));
        constants[8] = " ".length() << "   ".length();
    }

    private static boolean isZero(final int value)
    {
        return value == 0;
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    /**
     * Null test used on the renderer's entity class.
     */
    private static boolean isNull(final Object value)
    {
        return value == null;
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    /**
     * The table has constants[8] = 8 slots, so every index used here must lie between 0 and 7.
     */
    private static void initStrings()
    {
        ModelAdapterBanner.decodedStrings = new String[ModelAdapterBanner.constants[8]];
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[0]] = xorDecode("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[1]] = decryptCipher("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[2]] = decryptAes("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[3]] = decryptCipher("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[4]] = decryptDes("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[5]] = decryptCipher("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[6]] = decryptAes("", "");
        ModelAdapterBanner.decodedStrings[ModelAdapterBanner.constants[7]] = decryptAes("", "");
    }

    /**
     * Hashes the key, uses the digest as an AES key and decrypts the Base64-decoded input.
     * constants[2] is 2, the value of Cipher.DECRYPT_MODE. Any failure is printed and null is
     * returned.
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
            cipher.init(ModelAdapterBanner.constants[2], keySpec);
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
     * Works like decryptAes but for DES.
     */
    private static String decryptDes(final String encrypted, final String key)
    {
        try
        {
            final byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(bytes);
            // The digest is cut to constants[8] = 8 bytes, the length DES requires for its key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, ModelAdapterBanner.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterBanner.constants[2], keySpec);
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
     * Uses the same hash-then-decrypt steps, with the algorithm names given by the literals below.
     * An exception leaves null in the string table.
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
            cipher.init(ModelAdapterBanner.constants[2], keySpec);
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
     * Base64-decodes the input, then XORs each character with a key character chosen by a counter
     * that starts at constants[0]. The counter is taken modulo the key length, so the key repeats
     * over longer text.
     */
    private static String xorDecode(String encrypted, final String key)
    {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterBanner.constants[0];
        for (char c : encrypted.toCharArray())
        {
            c ^= keyChars[keyIndex % keyChars.length];
            sb.append(c);
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // Constants are filled first, because initStrings depends on them for the array size and
        // every slot index.
        initConstants();
        initStrings();
    }
}
