/*
 * Lets a custom model stand in for the one used to draw sign tile entities. makeModel creates a
 * ModelSign, and getModelRenderer and getModelRendererNames map part names to its signBoard and
 * signStick renderers. makeEntityRender finds or builds a TileEntitySignRenderer and writes the
 * model into that renderer's model field through Reflector. All names and messages come from
 * stringConstants, which the static block fills after intConstants, whose slots supply array sizes
 * and string indexes.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSign;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySignRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntitySign;
import net.elravan.reflect.Reflector;

public class ModelAdapterSign extends ModelAdapter {

    /**
     * Slots give array positions and lengths, the Cipher mode, and the key length used by
     * decryptDes.
     */
    private static int[] intConstants;
    /**
     * Holds the model name, two part names compared in getModelRenderer, two names listed by
     * getModelRendererNames, and the warning for a missing model field.
     */
    private static String[] stringConstants;
    static {
        initIndexConstants();
        initStrings();
    }

    public ModelAdapterSign() {
        super(TileEntitySign.class, stringConstants[intConstants[0]], 0.0f);
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSign();
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
        // Null is returned for any model that is not a ModelSign, and also for a part name that
        // matches neither stored name.
        if (isZero(model instanceof ModelSign ? 1 : 0)) {
            return null;
        }
        final ModelSign modelSign = (ModelSign) model;
        ModelRenderer modelRenderer = null;
        // equals is called on modelPart, so it must be non-null.
        if (isNonZero(modelPart.equals(stringConstants[intConstants[1]]) ? 1 : 0)) {
            modelRenderer = modelSign.signBoard;
        } else if (isNonZero(modelPart.equals(stringConstants[intConstants[2]]) ? 1 : 0)) {
            modelRenderer = modelSign.signStick;
        }
        return modelRenderer;
    }

    @Override
    public String[] getModelRendererNames() {
        // The length comes from slot 2. The listed names come from slots 3 and 4, which are
        // separate from slots 1 and 2 that getModelRenderer compares against.
        final String[] names = new String[intConstants[2]];
        names[intConstants[0]] = stringConstants[intConstants[3]];
        names[intConstants[1]] = stringConstants[intConstants[4]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
        // Works on the shared dispatcher, so the renderer returned is the one registered for
        // TileEntitySign unless it is replaced below.
        final TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
        TileEntitySpecialRenderer tileEntitySpecialRenderer = tileEntityRendererDispatcher
                .getSpecialRendererByClass(TileEntitySign.class);
        // With no sign renderer of the expected class there is nothing to bind the model to, so
        // null is returned without a warning.
        if (isZero(tileEntitySpecialRenderer instanceof TileEntitySignRenderer ? 1 : 0)) {
            return null;
        }
        // A renderer that reports no entity class is swapped for a new TileEntitySignRenderer,
        // which needs the dispatcher set before it can draw.
        if (isNull(tileEntitySpecialRenderer.getEntityClass())) {
            tileEntitySpecialRenderer = new TileEntitySignRenderer();
            tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
        }
        // The model field is reached by reflection. When Reflector cannot find it, the method
        // warns and returns null instead of a renderer still using its own model.
        if (isZero(Reflector.TileEntitySignRenderer_model.exists() ? 1 : 0)) {
            Config.warn(stringConstants[intConstants[5]]);
            return null;
        }
        // Overwrites the renderer's model, so every sign it draws afterwards uses the passed
        // model.
        Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntitySignRenderer_model, model);
        return tileEntitySpecialRenderer;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * The flags passed here are built with ternaries as 1 or 0, so nonzero means the tested
     * condition held.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    // Index constants 0..8, written as obfuscated expressions
    private static void initIndexConstants() {
        // Slot 6 sizes the string table, slot 7 is the key length in decryptDes, and slot 2 is
        // also the Cipher mode and the length of the names array.
        intConstants = new int[8];
        intConstants[0] = ((0x6F ^ 0xE) << " ".length() ^ 8 + 3 - -103 + 19)
                & (0xE0 ^ 0x97 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = ((0xC7 ^ 0xA8) ^ (0x92 ^ 0xA7) << " ".length());
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = " ".length() << "   ".length();
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[6]];
        // Model name passed to the superclass by the constructor.
        stringConstants[intConstants[0]] = xorDecode("", "");
        // Part names matched in getModelRenderer: slot 1 selects the board and slot 2 the stick.
        stringConstants[intConstants[1]] = decryptAes("", "");
        stringConstants[intConstants[2]] = decryptAes("", "");
        // Names returned by getModelRendererNames.
        stringConstants[intConstants[3]] = decryptBase64("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
        // Warning logged when the reflected model field is missing.
        stringConstants[intConstants[5]] = decryptBase64("", "");
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(final String encrypted, final String key) {
        // The Base64 bytes are read back as UTF-8 text before the XOR step, so the key is applied
        // per char, not per byte.
        final String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (final char c : decoded.toCharArray()) {
            // Taking keyIndex modulo the key length repeats the key. For a two-char key, four
            // chars from the start use key chars 0, 1, 0 and 1.
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptAes(final String encrypted, final String key) {
        try {
            // The digest of the key becomes the AES key bytes, so its length must be one that AES
            // accepts.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            // Opens the cipher in the mode held by slot 2.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBase64(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Failures are printed and turned into null instead of being thrown from the static
            // block.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encrypted, final String key) {
        try {
            // DES takes a key of fixed length, so the digest is cut by Arrays.copyOf to the length
            // held in slot 7.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Failures are printed and turned into null, as in the other decoders.
            ex.printStackTrace();
            return null;
        }
    }
}
