/*
 * Adapts the blaze entity model for a named-part model system. The static block fills an int table
 * and then a string table built from it, and every method indexes both tables. The constructor
 * registers the blaze class with a name from the string table and a shadow size of 0.5.
 * getModelRendererNames lists the part names, and getModelRenderer maps such a name to the head
 * renderer or to one numbered stick, read through Reflector. makeEntityRender wraps a given model
 * in a new RenderBlaze.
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
import net.minecraft.client.model.ModelBlaze;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBlaze;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterBlaze extends ModelAdapter
{
	/**
	 * Table of ints used as array sizes, array indices and the cipher mode; it must be filled
	 * before any other static code reads it.
	 */
	private static int[] intConstants;
	/**
	 * Part names and the adapter name, filled once at class load by the decode helpers; a slot
	 * stays null if its decode fails or if no assignment targets it.
	 */
	private static String[] stringConstants;
	static {
		// The int table must be built first, because initStringConstants reads it for its array
		// size and every slot index; reversing these calls gives a NullPointerException during
		// class initialisation.
		ModelAdapterBlaze.initIntConstants();
		ModelAdapterBlaze.initStringConstants();

	}
    public ModelAdapterBlaze()
    {
        super(EntityBlaze.class, ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[0]], 0.5F);
    }
	/**
	 * Each slot is picked through an intConstants index and filled by one of four decoders; the
	 * three cipher decoders print the exception and return null on failure, while xorDecode lets
	 * exceptions escape into the static initialiser.
	 */
	private static void initStringConstants() {
		ModelAdapterBlaze.stringConstants = new String[ModelAdapterBlaze.intConstants[17]];
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[0]] = decryptAes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[1]] = decryptAes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[2]] = decrypt("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[5]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[6]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[7]] = decrypt("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[8]] = xorDecode("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[9]] = decrypt("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[10]] = xorDecode("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[11]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[12]] = decrypt("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[13]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[14]] = decrypt("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[4]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[15]] = decryptDes("", "");
		ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[16]] = decrypt("", "");
	}
    /**
     * Allocates a fresh array on each call, so callers may change it without touching
     * stringConstants; a slot whose decode returned null yields a null name here.
     */
    @Override
    public String[] getModelRendererNames()
    {
        final String[] names = new String[ModelAdapterBlaze.intConstants[4]];
        names[ModelAdapterBlaze.intConstants[0]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[5]];
        names[ModelAdapterBlaze.intConstants[1]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[6]];
        names[ModelAdapterBlaze.intConstants[2]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[7]];
        names[ModelAdapterBlaze.intConstants[5]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[8]];
        names[ModelAdapterBlaze.intConstants[6]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[9]];
        names[ModelAdapterBlaze.intConstants[7]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[10]];
        names[ModelAdapterBlaze.intConstants[8]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[11]];
        names[ModelAdapterBlaze.intConstants[9]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[12]];
        names[ModelAdapterBlaze.intConstants[10]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[13]];
        names[ModelAdapterBlaze.intConstants[11]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[14]];
        names[ModelAdapterBlaze.intConstants[12]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[4]];
        names[ModelAdapterBlaze.intConstants[13]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[15]];
        names[ModelAdapterBlaze.intConstants[14]] = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[16]];
        return names;
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelBlaze();
    }

    /**
     * Returns null for any model that is not a ModelBlaze, for an unknown part name, and for a
     * stick number that is out of range.
     */
    @Override
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart)
    {
        if (isZero(model instanceof ModelBlaze ? 1 : 0)) {
            return null;
        }
        final ModelBlaze modelBlaze = (ModelBlaze)model;
        // The head matches by exact equality, and its renderer is read through Reflector rather
        // than by direct field access.
        if (isNonZero(modelPart.equals(ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[1]]) ? 1 : 0)) {
            return (ModelRenderer)Reflector.getFieldValue(modelBlaze, Reflector.ModelBlaze_blazeHead);
        }
        // Stick part names are this prefix followed by a 1-based number.
        final String prefix = ModelAdapterBlaze.stringConstants[ModelAdapterBlaze.intConstants[2]];
        if (isNonZero(modelPart.startsWith(prefix) ? 1 : 0)) {
            final ModelRenderer[] sticks = (ModelRenderer[])Reflector.getFieldValue(modelBlaze, Reflector.ModelBlaze_blazeSticks);
            // A null stick array from Reflector returns null instead of failing on the length
            // check below.
            if (isNull(sticks)) {
                return null;
            }
            // The text after the prefix is parsed with intConstants[3] as the fallback, and the
            // decrement turns the 1-based number into an array index; for example, a suffix of 3
            // gives index 2, which is sticks[2].
            int index = Config.parseInt(modelPart.substring(prefix.length()), ModelAdapterBlaze.intConstants[3]);
            --index;
            ModelRenderer renderer = null;
            // Both bounds are checked, so a suffix of 0, which gives index -1, or a number past
            // the array length returns null instead of throwing.
            if (isNonNegative(index) && isLessThan(index, sticks.length)) {
                renderer = sticks[index];
            }
            return renderer;
        }
        return null;
    }

    /**
     * Builds the renderer from the client's render manager, then replaces its main model and
     * shadow size with the arguments so the supplied model is drawn.
     */
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize)
    {
        final RenderBlaze renderBlaze = new RenderBlaze(Minecraft.getMinecraft().getRenderManager());
        renderBlaze.mainModel = model;
        renderBlaze.shadowSize = shadowSize;
        return renderBlaze;
    }
	/**
	 * Hashes the UTF-8 key text with MessageDigest and uses the digest as the AES key. It
	 * Base64-decodes the input, runs it through the cipher in the mode held in intConstants[2],
	 * and reads the result as UTF-8. Any exception is printed and gives null.
	 */
	private static String decryptAes(final String encrypted, final String key) {
		try {
			final byte[] keyData = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(ModelAdapterBlaze.intConstants[2], secretKeySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	private static String decryptDes(final String encrypted, final String key) {
		try {
			final byte[] keyData = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// The digest is cut or zero-padded by Arrays.copyOf to the length in intConstants[10]
			// before it becomes the DES key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyData, ModelAdapterBlaze.intConstants[10]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ModelAdapterBlaze.intConstants[2], secretKeySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Follows the same hash, Base64 and cipher steps as decryptAes, but takes the key algorithm
	 * and the cipher transformation from the literals passed to SecretKeySpec and
	 * Cipher.getInstance.
	 */
	private static String decrypt(final String encrypted, final String key) {
		try {
			final byte[] keyData = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(ModelAdapterBlaze.intConstants[2], secretKeySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character in
     * cyclic order; with key "ab", text characters c0, c1 and c2 become c0^'a', c1^'b' and c2^'a'.
     * An empty key with non-empty text throws ArithmeticException at the modulo.
     */
    private static String xorDecode(String encrypted, final String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterBlaze.intConstants[0];
        final char[] textChars;
        // Stores the character array and its length in one step for the loop bound.
        final int textLength = (textChars = encrypted.toCharArray()).length;
        int position = ModelAdapterBlaze.intConstants[0];
        while (isLessThan(position, textLength)) {
            final char value = textChars[position];
            // The modulo wraps the key index, so a key shorter than the text is reused from its
            // start.
            final char k = keyChars[keyIndex % keyChars.length];
            sb.append((char)(value ^ k));
            ++keyIndex;
            ++position;
            if (isNonZero(0)) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
	/**
	 * Computes each table entry once from XOR, shift and string-length expressions; all later code
	 * reads the results and never recomputes them.
	 */
	private static void initIntConstants() {
		// Sized 18 so that indices 0 through 17, which this class reads, all exist.
		ModelAdapterBlaze.intConstants = new int[18];
		ModelAdapterBlaze.intConstants[0] = (((0x7A ^ 0x69) << (" ".length() << " ".length()) ^ (0x1E ^ 0x55)) << " ".length() & (((0x3A ^ 0x75) ^ ((0x6D ^ 0x64) << "   ".length())) << " ".length() ^ -" ".length()));
		ModelAdapterBlaze.intConstants[1] = " ".length();
		ModelAdapterBlaze.intConstants[2] = " ".length() << " ".length();
		ModelAdapterBlaze.intConstants[3] = -" ".length();
		ModelAdapterBlaze.intConstants[4] = ((0x56 ^ 0x5B) << "   ".length() ^ (0x29 ^ 0x4C));
		ModelAdapterBlaze.intConstants[5] = "   ".length();
		ModelAdapterBlaze.intConstants[6] = " ".length() << (" ".length() << " ".length());
		ModelAdapterBlaze.intConstants[7] = (0x4C ^ 0x49);
		ModelAdapterBlaze.intConstants[8] = "   ".length() << " ".length();
		ModelAdapterBlaze.intConstants[9] = (((0x27 ^ 0xC) << " ".length()) & ~((0x6B ^ 0x40) << " ".length())) ^ (0x9 ^ 0xE);
		ModelAdapterBlaze.intConstants[10] = " ".length() << "   ".length();
		ModelAdapterBlaze.intConstants[11] = (0xAA ^ 0xA3);
		ModelAdapterBlaze.intConstants[12] = (0x49 ^ 0x4C) << " ".length();
		ModelAdapterBlaze.intConstants[13] = (0xB8 ^ 0xB3);
		ModelAdapterBlaze.intConstants[14] = "   ".length() << (" ".length() << " ".length());
		ModelAdapterBlaze.intConstants[15] = (((0xA5 ^ 0x82) << (" ".length() << " ".length()) ^ 78 + 150 - 151 + 78) << " ".length());
		ModelAdapterBlaze.intConstants[16] = 5 + 125 - 57 + 96 ^ (0xED ^ 0xBE) << " ".length();
		ModelAdapterBlaze.intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
	}
	/**
	 * Thin predicates used in the conditions above, each matching the operator it wraps.
	 */
	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isNonNegative(final int value) {
		return value >= 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

}
