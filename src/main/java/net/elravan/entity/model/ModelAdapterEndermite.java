/*
 * Plugs the vanilla endermite model into the model-adapter scheme, exposing its body segments as
 * named parts. getModelRenderer turns a part name made of a shared prefix plus a number into one
 * of the model's body-part renderers, which it reads by reflection, and getModelRendererNames
 * lists names taken from the same string table. The static block must fill intTable before
 * stringTable because every slot index, array size and key start position used during string setup
 * comes from intTable. The three decrypt helpers each Base64-decode their input, build a key from
 * a message digest of the key text, and print the stack trace and return null on any failure.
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
import net.minecraft.client.model.ModelEnderMite;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderEndermite;
import net.minecraft.entity.monster.EntityEndermite;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterEndermite extends ModelAdapter {
	private static int[] intTable;
	private static String[] stringTable;
	static {
		ModelAdapterEndermite.initIntTable();
		ModelAdapterEndermite.initStringTable();
	}

	private static boolean isLess(final int a, final int b) {
		return a < b;
	}

	@Override
	public String[] getModelRendererNames() {
		// Both the array size and each slot/entry pair are picked through intTable, so reordering
		// entries in initStringTable changes which names are listed.
		final String[] names = new String[intTable[3]];
		names[intTable[0]] = stringTable[intTable[4]];
		names[intTable[1]] = stringTable[intTable[5]];
		names[intTable[4]] = stringTable[intTable[3]];
		names[intTable[5]] = stringTable[intTable[6]];
		return names;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	// Base64-decodes the source, then XORs each char with the repeating key
	private static String xorDecode(String encrypted, final String key) {
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder output = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intTable[0];
		// Each UTF-16 char of the decoded text is XORed with the key char at the same position,
		// cycling through the key with modulo.
		for (final char c : encrypted.toCharArray()) {
			output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(output);
	}

	private static void initIntTable() {
		intTable = new int[9];
		ModelAdapterEndermite.intTable[0] = (0x45 ^ 0x48) << (" ".length() << " ".length())
				& ~((0xAE ^ 0xA3) << (" ".length() << " ".length()));
		ModelAdapterEndermite.intTable[1] = " ".length();
		ModelAdapterEndermite.intTable[2] = -" ".length();
		ModelAdapterEndermite.intTable[3] = " ".length() << (" ".length() << " ".length());
		ModelAdapterEndermite.intTable[4] = " ".length() << " ".length();
		ModelAdapterEndermite.intTable[5] = "   ".length();
		ModelAdapterEndermite.intTable[6] = 131 + 21 - -13 + 4 ^ (0x7C ^ 0x57) << (" ".length() << " ".length());
		ModelAdapterEndermite.intTable[7] = "   ".length() << " ".length();
		ModelAdapterEndermite.intTable[8] = " ".length() << "   ".length();
	}

	private static boolean isNonNegative(final int value) {
		return value >= 0;
	}

	public ModelAdapterEndermite() {
		// Registers EntityEndermite under a name from the string table with a shadow size of 0.3.
		super(EntityEndermite.class, stringTable[intTable[0]], 0.3f);
	}

	@Override
	public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart) {
		// Any model other than a ModelEnderMite yields null rather than a cast failure.
		if (isZero((model instanceof ModelEnderMite) ? 1 : 0)) {
			return null;
		}
		final ModelEnderMite modelEnderMite = (ModelEnderMite) model;
		final String prefix = stringTable[intTable[1]];
		// Names without the shared prefix are not body segments and resolve to null.
		if (isNonZero(modelPart.startsWith(prefix) ? 1 : 0)) {
			// The segment array is read by reflection, so a lookup that finds no value returns
			// null here instead of throwing.
			final ModelRenderer[] parts = (ModelRenderer[]) Reflector.getFieldValue(modelEnderMite,
					Reflector.ModelEnderMite_bodyParts);
			if (isNull(parts)) {
				return null;
			}
			// part names are 1-based
			int index = Config.parseInt(modelPart.substring(prefix.length()), intTable[2]);
			--index;
			ModelRenderer renderer;
			// Both bounds are checked: a suffix of 1 picks parts[0], while 0 or anything above
			// parts.length falls through to null.
			if (isNonNegative(index) && isLess(index, parts.length)) {
				renderer = parts[index];
				"".length();
				if (-" ".length() >= ((0x2F ^ 0x64) & ~(0x64 ^ 0x2F))) {
					return null;
				}
			} else {
				renderer = null;
			}
			return renderer;
		} else {
			return null;
		}
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static void initStringTable() {
		// The array length comes from intTable; entries are filled by slot index, not in order,
		// and the slots written here must match the ones getModelRendererNames reads.
		stringTable = new String[intTable[7]];
		ModelAdapterEndermite.stringTable[intTable[0]] = xorDecode("", "");
		ModelAdapterEndermite.stringTable[intTable[1]] = decryptDefault("", "");
		ModelAdapterEndermite.stringTable[intTable[4]] = aesDecrypt("", "");
		ModelAdapterEndermite.stringTable[intTable[5]] = desDecrypt("", "");
		ModelAdapterEndermite.stringTable[intTable[3]] = xorDecode("", "");
		ModelAdapterEndermite.stringTable[intTable[6]] = desDecrypt("", "");
	}

	@Override
	public ModelBase makeModel() {
		return new ModelEnderMite();
	}

	// Decrypts a Base64 string with a key derived from the digest of the given key
	private static String decryptDefault(final String encrypted, final String key) {
		try {
			// The digest of the key text is used whole as the key bytes, so the key length depends
			// on the digest chosen.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	@Override
	public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
		final RenderEndermite renderEndermite = new RenderEndermite(Minecraft.getMinecraft().getRenderManager());
		renderEndermite.mainModel = model;
		renderEndermite.shadowSize = shadowSize;
		return renderEndermite;
	}

	private static String aesDecrypt(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(intTable[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String desDecrypt(final String encrypted, final String key) {
		try {
			// The digest is cut down to its first intTable[8] bytes before being used as the DES
			// key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
