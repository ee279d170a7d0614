/*
 * Adapts the silverfish model for custom entity-model loading. The constructor passes the
 * silverfish entity class, a name from the strings table and a shadow size of 0.3 to the base
 * constructor. makeModel builds a fresh model, and getModelRenderer maps a part name to one
 * element of the model's body or wing renderer array, which it reads by reflection.
 * getModelRendererNames lists the part names, and makeEntityRender wraps a model in a new
 * silverfish renderer. All names come from the strings table, which the static initializer fills
 * once, after the constants table, because every string index is read from constants.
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
import net.minecraft.client.model.ModelSilverfish;
import net.minecraft.client.renderer.entity.RenderSilverfish;
import net.minecraft.entity.monster.EntitySilverfish;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterSilverfish extends ModelAdapter
{
    /**
     * Integer table filled by initConstants and used for array indices and sizes; for example,
     * entry 0 is 0, entry 1 is 1, entry 2 is -1, entry 3 is 2 and entry 4 is 10.
     */
    private static int[] constants;
    /**
     * Table filled by initStrings. Slot 0 holds the name passed to the base constructor, slot 1
     * the body-part prefix, slot 2 the wing-part prefix, and slots 3 to 12 the part names.
     */
    private static String[] strings;
    
    public ModelAdapterSilverfish() {
        // Reads strings[0] and so depends on the static initializer having run, which class
        // initialization guarantees before any constructor call.
        super(EntitySilverfish.class, ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[0]], 0.3f);
    }
    
    @Override
    public ModelBase makeModel() {
        return new ModelSilverfish();
    }
    
    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // A model that is not a ModelSilverfish, including a null model, yields null rather than a
        // cast failure.
        if (isZero(model instanceof ModelSilverfish ? 1 : 0)) {
            return null;
        }
        final ModelSilverfish modelSilverfish = (ModelSilverfish)model;
        final String bodyPrefix = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[1]];
        // Body parts are named by the prefix plus a one-based number. The suffix is parsed,
        // shifted to zero-based and checked against the bounds of the reflected array.
        if (isNonZero(modelPart.startsWith(bodyPrefix) ? 1 : 0)) {
            // The body-part array is read through Reflector, and a null result is treated as no
            // such part.
            final ModelRenderer[] bodyParts = (ModelRenderer[])Reflector.getFieldValue(modelSilverfish, Reflector.ModelSilverfish_bodyParts);
            if (isNull(bodyParts)) {
                return null;
            }
            // constants[2], which is -1, is passed as the fallback value. If the fallback is used,
            // the decrement makes it -2, the range check fails and null is returned, while a
            // suffix of 1 gives index 0.
            int bodyIndex = Config.parseInt(modelPart.substring(bodyPrefix.length()), ModelAdapterSilverfish.constants[2]);
            --bodyIndex;
            ModelRenderer modelRenderer = null;
            // Indices outside 0 to length-1, such as a suffix of 0 or one past the array size,
            // leave modelRenderer null.
            if (isNonNegative(bodyIndex) && isLessThan(bodyIndex, bodyParts.length)) {
                modelRenderer = bodyParts[bodyIndex];
                "".length();
                if ((0x1f ^ 0x1a) == 0) {
                    return null;
                }
            }
            return modelRenderer;
        }
        else {
            // Wing parts use the same one-based numbering as body parts, under their own prefix in
            // strings[2].
            final String wingPrefix = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[3]];
            if (isNonZero(modelPart.startsWith(wingPrefix) ? 1 : 0)) {
                final ModelRenderer[] wingParts = (ModelRenderer[])Reflector.getFieldValue(modelSilverfish, Reflector.ModelSilverfish_wingParts);
                if (isNull(wingParts)) {
                    return null;
                }
                // Same fallback of -1 as the body branch; for example, a suffix of 2 selects
                // wingParts[1].
                int wingIndex = Config.parseInt(modelPart.substring(wingPrefix.length()), ModelAdapterSilverfish.constants[2]);
                --wingIndex;
                ModelRenderer modelRenderer = null;
                if (isNonNegative(wingIndex) && isLessThan(wingIndex, wingParts.length)) {
                    modelRenderer = wingParts[wingIndex];
                    "".length();
                    if (-(0x1d ^ 0x19) >= 0) {
                        return null;
                    }
                }
                return modelRenderer;
            }
            else {
                // A name with neither prefix maps to no renderer.
                return null;
            }
        }
    }
    
    @Override
    public String[] getModelRendererNames() {
        // constants[4] is 10. The ten assignments below fill slots 0 through 9 with strings[3]
        // through strings[12] in order, so every slot is written.
        final String[] names = new String[ModelAdapterSilverfish.constants[4]];
        names[ModelAdapterSilverfish.constants[0]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[5]];
        names[ModelAdapterSilverfish.constants[1]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[6]];
        names[ModelAdapterSilverfish.constants[3]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[7]];
        names[ModelAdapterSilverfish.constants[5]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[8]];
        names[ModelAdapterSilverfish.constants[6]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[9]];
        names[ModelAdapterSilverfish.constants[7]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[10]];
        names[ModelAdapterSilverfish.constants[8]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[11]];
        names[ModelAdapterSilverfish.constants[9]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[4]];
        names[ModelAdapterSilverfish.constants[10]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[12]];
        names[ModelAdapterSilverfish.constants[11]] = ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[13]];
        return names;
    }
    
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        // Each call builds a new renderer bound to the client's render manager, then stores the
        // given model and shadow size in its fields.
        final RenderSilverfish renderSilverfish = new RenderSilverfish(Minecraft.getMinecraft().getRenderManager());
        renderSilverfish.mainModel = model;
        renderSilverfish.shadowSize = shadowSize;
        return renderSilverfish;
    }
    
    // Fills the table of integer constants used as indices and sizes.
    private static void initConstants() {
        (ModelAdapterSilverfish.constants = new int[15])[0] = (0x5c ^ 0x17) & ~(0x17 ^ 0x5c);
        // Entries are small values built from string lengths, shifts and XORs: entry 1 is 1, entry
        // 2 is -1 and entry 3 is 2, the mode value the decryptors pass to Cipher.init.
        ModelAdapterSilverfish.constants[1] = " ".length();
        ModelAdapterSilverfish.constants[2] = -" ".length();
        ModelAdapterSilverfish.constants[3] = " ".length() << " ".length();
        // Shifts bind tighter than XOR: 3 << 1 is 6, 1 << 6 is 64, 0x75 ^ 0x30 is 69, 64 ^ 69 is
        // 5, and 5 << 1 gives 10, the length of the names array.
        ModelAdapterSilverfish.constants[4] = (" ".length() << ("   ".length() << " ".length()) ^ (0x75 ^ 0x30)) << " ".length();
        ModelAdapterSilverfish.constants[5] = "   ".length();
        ModelAdapterSilverfish.constants[6] = " ".length() << (" ".length() << " ".length());
        ModelAdapterSilverfish.constants[7] = 0x45 ^ 0x60 ^ " ".length() << (0x6d ^ 0x68);
        ModelAdapterSilverfish.constants[8] = "   ".length() << " ".length();
        ModelAdapterSilverfish.constants[9] = 0x88 ^ 0x8f;
        // Entry 10 is 8, the length to which decryptDes truncates the digest to form a DES key.
        ModelAdapterSilverfish.constants[10] = " ".length() << "   ".length();
        ModelAdapterSilverfish.constants[11] = 0x2b ^ 0x22;
        ModelAdapterSilverfish.constants[12] = (0x34 ^ 0x21) << " ".length() ^ (0x8a ^ 0xab);
        ModelAdapterSilverfish.constants[13] = "   ".length() << (" ".length() << " ".length());
        // Sizes the strings table. By precedence this is 145 ^ (39 << 4), which exceeds every
        // index initStrings writes.
        ModelAdapterSilverfish.constants[14] = 6 + 115 - 115 + 139 ^ (0x1b ^ 0x3c) << (" ".length() << " ".length());
    }
    
    // Decodes the string table.
    private static void initStrings() {
        (ModelAdapterSilverfish.strings = new String[ModelAdapterSilverfish.constants[14]])[ModelAdapterSilverfish.constants[0]] = decryptAes("", "");
        // Every index comes from constants, so initConstants must run first. Any of the three
        // cipher decoders that fails prints the exception and stores null in its slot.
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[1]] = decodeXor("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[3]] = decryptDes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[5]] = decodeXor("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[6]] = decryptDes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[7]] = decryptAes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[8]] = decryptAes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[9]] = decryptCipher("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[10]] = decryptAes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[11]] = decodeXor("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[4]] = decodeXor("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[12]] = decryptDes("", "");
        ModelAdapterSilverfish.strings[ModelAdapterSilverfish.constants[13]] = decryptCipher("", "");
    }
    
    // Decrypts Base64 data with a DES key taken from the digest of the key string.
    private static String decryptDes(final String encrypted, final String key) {
        try {
            // A DES key is eight bytes, so the digest is truncated to constants[10], which is 8.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterSilverfish.constants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ModelAdapterSilverfish.constants[3], secretKeySpec);
            // The input is Base64-decoded, decrypted, and the plaintext bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, whether an unknown algorithm, malformed Base64 or bad padding, is
            // printed and becomes a null result.
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decrypts Base64 data with an AES key taken from the digest of the key string.
    private static String decryptAes(final String encrypted, final String key) {
        try {
            // Unlike decryptDes, this uses the whole digest as the AES key, so the digest length
            // must be a valid AES key size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ModelAdapterSilverfish.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decrypts Base64 data with a key taken from the digest of the key string.
    private static String decryptCipher(final String encrypted, final String key) {
        try {
            // Uses the whole digest as the key, with the key and cipher algorithms given by the
            // strings passed here.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ModelAdapterSilverfish.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decodes Base64 data and XORs it with the repeated key characters.
    private static String decodeXor(final String encrypted, final String key) {
        // The XOR works on the chars of the UTF-8 decoded text, not on the raw bytes.
        final String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterSilverfish.constants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = ModelAdapterSilverfish.constants[0];
        while (i < length) {
            final char c = chars[i];
            // The key index wraps by modulo, so the key repeats; with a three-char key, chars 0, 3
            // and 6 all use key char 0. A key with no chars makes the modulo throw once any char
            // is processed.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ((0xc7 ^ 0xc2) == 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    static {
        // Order matters, because initStrings sizes and indexes its table through constants.
        initConstants();
        initStrings();
    }
}
