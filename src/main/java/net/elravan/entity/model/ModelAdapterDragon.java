/*
 * Adapts the dragon entity's model for a customizable-model system. It creates a fresh
 * ModelDragon, maps a part name to one of that model's renderers, builds a RenderDragon that draws
 * a supplied model with a given shadow size, and lists the part names it accepts. The entity name
 * and all part names come from a static string table that is filled once when the class loads, so
 * the constructor and both name lookups can rely on it. Private static helpers produce each table
 * entry by Base64-decoding its input and then decrypting it or XOR-ing it with a key.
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
import net.minecraft.client.model.ModelDragon;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderDragon;
import net.minecraft.entity.boss.EntityDragon;
import net.elravan.reflect.Reflector;

public class ModelAdapterDragon extends ModelAdapter {

	// Encoded string table, decoded once when the class is loaded
	private static String[] strings;

	static {
		// Slot 0 goes to the base constructor, slots 1 to 12 are matched in getModelRenderer, and
		// slots 13 to 24 are returned by getModelRendererNames. A cipher helper that throws leaves
		// its slot null.
		strings = new String[25];
		strings[0] = decryptDes("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeXor("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptCipher("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decodeXor("", "");
		strings[7] = decryptAes("", "");
		strings[8] = decryptCipher("", "");
		strings[9] = decodeXor("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decodeXor("", "");
		strings[12] = decryptCipher("", "");
		strings[13] = decryptDes("", "");
		strings[14] = decodeXor("", "");
		strings[15] = decryptAes("", "");
		strings[16] = decodeXor("", "");
		strings[17] = decodeXor("", "");
		strings[18] = decryptCipher("", "");
		strings[19] = decryptCipher("", "");
		strings[20] = decodeXor("", "");
		strings[21] = decryptCipher("", "");
		strings[22] = decryptCipher("", "");
		strings[23] = decryptDes("", "");
		strings[24] = decodeXor("", "");
	}

	public ModelAdapterDragon() {
		super(EntityDragon.class, strings[0], 0.5F);
	}

	@Override
	public ModelBase makeModel() {
		return new ModelDragon(0.0F);
	}

	@Override
	public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
		// Callers get null both for a model of another type and for an unknown part name, so a
		// null result cannot tell the two apart.
		if (!(model instanceof ModelDragon)) {
			return null;
		}
		ModelDragon modelDragon = (ModelDragon) model;
		ModelRenderer modelRenderer = null;
		// The branches are tested in order and the first match wins. Table entry k selects element
		// k-1 of the model's renderer array; for example, a name equal to strings[5] reads index
		// 4. equals is called on modelPart, so a null name throws here rather than returning null.
		if (modelPart.equals(strings[1])) {
			// Reflector.getFieldValue returns the indexed element as an Object, so the cast
			// assumes the field holds ModelRenderer elements.
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 0);
		} else if (modelPart.equals(strings[2])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 1);
		} else if (modelPart.equals(strings[3])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 2);
		} else if (modelPart.equals(strings[4])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 3);
		} else if (modelPart.equals(strings[5])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 4);
		} else if (modelPart.equals(strings[6])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 5);
		} else if (modelPart.equals(strings[7])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 6);
		} else if (modelPart.equals(strings[8])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 7);
		} else if (modelPart.equals(strings[9])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 8);
		} else if (modelPart.equals(strings[10])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 9);
		} else if (modelPart.equals(strings[11])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 10);
		} else if (modelPart.equals(strings[12])) {
			modelRenderer = (ModelRenderer) Reflector.getFieldValue(modelDragon, Reflector.ModelDragon_ModelRenderers, 11);
		}
		return modelRenderer;
	}

	@Override
	public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
		// Each call builds a new renderer bound to the client's render manager. It then replaces
		// mainModel and shadowSize so that the supplied model is drawn instead of the one the
		// constructor set up.
		RenderDragon renderDragon = new RenderDragon(Minecraft.getMinecraft().getRenderManager());
		renderDragon.mainModel = model;
		renderDragon.shadowSize = shadowSize;
		return renderDragon;
	}

	@Override
	public String[] getModelRendererNames() {
		// A new array is built on each call, so callers can change it without touching the shared
		// table. It holds 12 names, the same number as the branches in getModelRenderer.
		return new String[] { strings[13],
				strings[14],
				strings[15],
				strings[16],
				strings[17],
				strings[18],
				strings[19],
				strings[20],
				strings[21],
				strings[22],
				strings[23],
				strings[24], };
	}

	/**
	 * Hashes the key, keeps only the first 8 bytes of the digest as the DES key, Base64-decodes
	 * the input, decrypts it and reads the result as UTF-8. Any exception is printed and turned
	 * into null.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same steps as decryptDes, except that the whole digest becomes the key and the
	 * algorithm is given by a string literal.
	 */
	private static String decryptCipher(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The whole digest becomes the AES key, so init only succeeds when the digest is 16, 24 or 32
	 * bytes long.
	 */
	private static String decryptAes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encrypted, String key) {
		// The decoded bytes are read as UTF-8 text first, so the XOR below works on UTF-16 chars,
		// not on raw bytes.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		final char[] dataChars = encrypted.toCharArray();
		final int length = dataChars.length;
		int i = 0;
		while (i < length) {
			final char c = dataChars[i];
			// keyIndex always equals i, and the modulo cycles through the key. With a 3-char key,
			// data char 4 is XOR-ed with keyChars[1].
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

}
