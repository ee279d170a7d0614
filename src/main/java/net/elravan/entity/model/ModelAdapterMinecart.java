/*
 * Adapts the minecart model for a model-customisation layer. It exposes the six side parts of
 * ModelMinecart by name, creates a fresh ModelMinecart, and builds a RenderMinecart whose model
 * field is replaced through Reflector. All names, part labels and the warning text come from
 * stringConstants, which the static block fills at class load by passing Base64 data through one
 * of four decoding helpers. Table indices, array sizes and the cipher mode come from intConstants,
 * so the static block must fill intConstants first, because every decoding helper reads it.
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
import net.minecraft.client.model.ModelMinecart;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderMinecart;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterMinecart extends ModelAdapter {
    /**
     * Holds the indices, array sizes, cipher mode and DES key length used across the class, filled
     * once by initIntConstants.
     */
    private static int[] intConstants;
    /**
     * Holds the decoded text, indexed through intConstants; any entry whose decoding failed stays
     * null.
     */
    private static String[] stringConstants;

    static {
        // Must run before initStringConstants, since the decoders read intConstants[2] and
        // intConstants[8] and would find a null array otherwise.
        initIntConstants();
        initStringConstants();
    }

    // Decodes a Base64 string constant with a block cipher keyed by the digest of the key string
    private static String decryptBlockCipher(String encrypted, String key) {
        // The digest of the key becomes the raw key bytes, and the input is Base64-decoded before
        // doFinal and read back as UTF-8. Any failure is printed and yields null instead of
        // propagating, so callers may receive null.
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[2] supplies the Cipher mode constant, which is why initIntConstants has
            // to run first.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Lets subclasses supply their own entity class, name and shadow size while inheriting the
     * minecart part lookup.
     */
    public ModelAdapterMinecart(Class entityClass, String name, float shadowSize) {
        super(entityClass, name, shadowSize);
    }

    // Decodes a Base64 string constant with AES keyed by the digest of the key string
    private static String decryptAes(String encrypted, String key) {
        // Follows the same flow as decryptBlockCipher, with the whole digest used as the AES key;
        // errors are printed and null is returned.
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // The code uses these slots as follows: slots 0 to 5 address parts and string entries, 6
        // sizes the name array, 7 to 12 select the part labels, 13 selects the warning and 14
        // sizes the string table.
        intConstants = new int[15];
        intConstants[0] = (0x1b ^ 0x1c) << (" ".length() << " ".length())
                & ~((0x35 ^ 0x32) << (" ".length() << " ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x6c ^ 0x69;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0x36 ^ 0x79 ^ (0xa6 ^ 0xaf) << "   ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x62 ^ 0x6b;
        intConstants[10] = (0x8c ^ 0x89) << " ".length();
        intConstants[11] = (0x1e ^ 0xb) << "   ".length() ^ 1 + 119 - 25 + 68;
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 62 + 95 - 148 + 132 ^ " ".length() << (0x5b ^ 0x5c);
        intConstants[14] = ((0xb3 ^ 0xa2) << " ".length() ^ (8 ^ 0x2d)) << " ".length();
    }

    @Override
    public String[] getModelRendererNames() {
        // The slots addressed by intConstants[0] to [5] receive the labels stringConstants[7] to
        // [12]; a label whose decoding failed appears as null.
        String[] names = new String[intConstants[6]];
        names[intConstants[0]] = stringConstants[intConstants[7]];
        names[intConstants[1]] = stringConstants[intConstants[8]];
        names[intConstants[2]] = stringConstants[intConstants[9]];
        names[intConstants[3]] = stringConstants[intConstants[10]];
        names[intConstants[4]] = stringConstants[intConstants[11]];
        names[intConstants[5]] = stringConstants[intConstants[12]];
        return names;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // Any other model type has no minecart side parts, so the caller gets null.
        if (isZero(model instanceof ModelMinecart ? 1 : 0)) {
            return null;
        }
        ModelMinecart modelMinecart = (ModelMinecart) model;
        ModelRenderer modelRenderer;
        // Each branch compares modelPart with one of stringConstants[1] to [6] and picks the
        // matching sideModels entry. modelPart must be non-null, because equals is called on it,
        // and a label that decoded to null never matches.
        if (isNonZero(modelPart.equals(stringConstants[intConstants[1]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[0]];
            "".length();
            if (null != null) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[2]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[1]];
            "".length();
            if (((0x52 ^ 0x23 ^ (0x27 ^ 0x1a) << " ".length()) << " ".length() & (("   ".length()
                    << (" ".length() << " ".length()) ^ (0x9e ^ 0x99)) << " ".length() ^ -" ".length())) > 0) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[3]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[2]];
            "".length();
            if (((6 ^ 0x1f) & ~(0xb9 ^ 0xa0)) >= " ".length()) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[4]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[3]];
            "".length();
            if (-" ".length() < -" ".length()) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[5]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[4]];
            "".length();
            if (null != null) {
                return null;
            }
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[6]]) ? 1 : 0)) {
            modelRenderer = modelMinecart.sideModels[intConstants[5]];
            "".length();
            if (-(98 + 169 - 162 + 76 ^ 80 + 160 - 158 + 95) > 0) {
                return null;
            }
        } else {
            // Unknown part names fall through to a null result.
            modelRenderer = null;
        }
        return modelRenderer;
    }

    @Override
    public ModelBase makeModel() {
        // Each call returns a new ModelMinecart instance.
        return new ModelMinecart();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
        // The renderer takes the client's current render manager, so this needs a running
        // Minecraft client.
        RenderMinecart renderMinecart = new RenderMinecart<>(Minecraft.getMinecraft().getRenderManager());
        // Without the reflected model field the custom model cannot be injected, so the warning in
        // stringConstants[13] is logged and null is returned before any reflective write.
        if (isZero(Reflector.RenderMinecart_modelMinecart.exists() ? 1 : 0)) {
            Config.warn(stringConstants[intConstants[13]]);
            return null;
        }
        // Replaces the renderer's own minecart model with the supplied one; shadowSize is set
        // afterwards so the customised shadow applies.
        Reflector.setFieldValue(renderMinecart, Reflector.RenderMinecart_modelMinecart, model);
        "".length();
        renderMinecart.shadowSize = shadowSize;
        return renderMinecart;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStringConstants() {
        // The table is sized by intConstants[14], and each slot is decoded by the helper chosen
        // for that entry; a helper failure leaves its slot null.
        stringConstants = new String[intConstants[14]];
        // Slot 0 is the adapter name that the no-argument constructor passes to the superclass.
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptBlockCipher("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
        stringConstants[intConstants[5]] = decryptAes("", "");
        stringConstants[intConstants[6]] = decryptAes("", "");
        stringConstants[intConstants[7]] = decryptAes("", "");
        stringConstants[intConstants[8]] = decryptAes("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptAes("", "");
        stringConstants[intConstants[11]] = decryptDes("", "");
        stringConstants[intConstants[12]] = decryptXor("", "");
        stringConstants[intConstants[13]] = decryptBlockCipher("",
                "");
    }

    // Decodes a Base64 string constant and XORs it with the repeated key characters
    private static String decryptXor(String encrypted, String key) {
        // The input is first Base64-decoded to UTF-8 text. Each resulting char is then XORed with
        // the key char at keyIndex modulo the key length, so the key repeats; with a three-char
        // key, the fifth char uses key index 4 % 3 = 1.
        encrypted = new String(Base64.getDecoder()
                .decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int i = intConstants[0];
        // Empty decoded input skips the loop and yields an empty string.
        while (isLessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            // keyIndex and i advance together, both starting from intConstants[0].
            keyIndex++;
            i++;
            "".length();
            if (((0x67 ^ 0x36 ^ "   ".length() << (" ".length() << " ".length())) & (84 + 1 - -120 + 0
                    ^ (0x40 ^ 0x49) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length())) < 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Decodes a Base64 string constant with DES keyed by the first bytes of the digest of the key string
    private static String decryptDes(String encrypted, String key) {
        try {
            // Arrays.copyOf keeps only the first intConstants[8] bytes of the digest as the DES
            // key, and pads with zeros if the digest is shorter.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public ModelAdapterMinecart() {
        // Uses decoded slot 0 as the adapter name with a shadow size of 0.5; stringConstants is
        // ready here because the static block has already run.
        super(EntityMinecart.class, stringConstants[intConstants[0]], 0.5F);
    }
}
