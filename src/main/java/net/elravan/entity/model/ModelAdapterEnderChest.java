/*
 * Adapts the ender chest's ModelChest for custom entity models. It maps part names onto the
 * chest's lid, base and knob renderers, and puts a supplied model into the ender chest's tile
 * entity renderer. A static block first fills an integer table and then a string table of decoded
 * text. The string decoders and array sizes read the integers, so that order is required. The
 * constructor and the lookups read both tables, so the class initializer must finish before any
 * instance is used.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnderChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityEnderChest;
import net.elravan.reflect.Reflector;

public class ModelAdapterEnderChest extends ModelAdapter {

	/**
	 * Index and size table shared by every method here; initConstants fills it before anything
	 * reads it.
	 */
	private static int[] constants;
	/**
	 * Decoded names and warning texts, filled once by initStrings; a slot whose decoding failed
	 * holds null.
	 */
	private static String[] strings;

	/**
	 * Hashes the UTF-8 key and uses the digest as the key bytes, then decrypts the Base64-decoded
	 * input and reads the result as UTF-8. Any exception prints its trace and yields null for that
	 * slot.
	 */
	private static String decryptDefault(String encrypted, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			// The digest is cut to constants[8] bytes: 1 << (2 + 1) = 8, because + binds tighter
			// than <<. Eight bytes is the length a DES key takes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),constants[8]),"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input and XORs it with the repeating key.
	private static String decodeXor(String encrypted,String key) {
		// keyIndex and i start together and advance together, so character i is XORed with key
		// character i modulo the key length.
		int keyIndex = constants[0];
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		for(int i = constants[0], j = encrypted.toCharArray().length;i<j;i++,keyIndex++) {
			char c = encrypted.toCharArray()[i];
			stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
		}
		return String.valueOf(stringBuilder);
	}

	private static void initStrings() {
		// Eight slots, written through the indices constants[0] to constants[7].
		strings = new String[constants[8]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[1]] = decodeXor("", "");
		strings[constants[2]] = decodeXor("", "");
		strings[constants[3]] = decodeXor("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decodeXor("", "");
		strings[constants[6]] = decryptDefault("", "");
		strings[constants[7]] = decryptDefault("", "");
	}

	/**
	 * Traced values are constants[1] = 1, constants[2] = 2, constants[3] = 3, constants[4] = 4,
	 * constants[6] = (1+1+1) << 1 = 6 and constants[8] = 8.
	 */
	private static void initConstants() {
		constants = new int[9];
		constants[0] = (195 ^ 198) << 4 & ~((65 ^ 68) << 4);
		constants[1] = 1;
		constants[2] = constants[1] << 1;
		constants[3] = constants[2] + 1;
		constants[4] = 1 << 1 << 1;
		constants[5] = 209 ^ 212;
		constants[6] = 1 + 1 + 1 << 1;
		constants[7] = 153 ^ 158;
		constants[8] = constants[1] << constants[2] + 1;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	static {
		// Constants must be built first because initStrings sizes and indexes its array with them.
		initConstants();
		initStrings();
	}
	public ModelAdapterEnderChest() {
		// Registers the tile entity class under string slot 0, with a shadow size of 0.
		super(TileEntityEnderChest.class,strings[constants[0]],0.0F);
	}

	@Override
	public ModelBase makeModel() {
		return new ModelChest();
	}

	@Override
	public ModelRenderer getModelRenderer(ModelBase model,String modelPart) {
		// The ternary yields constants[1] (1) for a ModelChest and constants[0] otherwise; null is
		// returned unless the chosen value is non-zero.
		if(isZero(model instanceof ModelChest ? constants[1] : constants[0])) {
			return null;
		}else {
			ModelChest modelChest = (ModelChest) model;
			// Part names are matched against string slots 1, 2 and 3 in turn; a name matching none
			// returns null.
			if(isNonZero(modelPart.equals(strings[constants[1]]) ? constants[1] : constants[0])) {
				return modelChest.chestLid;
			}else if(isNonZero(modelPart.equals(strings[constants[2]]) ? constants[1] : constants[0])) {
				return modelChest.chestBelow;
			}else {
				return isNonZero(modelPart.equals(strings[constants[3]]) ? constants[1] : constants[0]) ? modelChest.chestKnob : null;
			}
		}
	}

	@Override
	public String[] getModelRendererNames() {
		// Three names (constants[3] = 3), taken from string slots 4, 5 and 6.
		String[] names = new String[constants[3]];
		names[constants[0]] = strings[constants[4]];
		names[constants[1]] = strings[constants[5]];
		names[constants[2]] = strings[constants[6]];
		return names;
	}

	@Override
	public IEntityRenderer makeEntityRender(ModelBase model,float shadowSize) {
		TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
		// Reads the renderer the dispatcher holds for ender chests; any other renderer type ends
		// the method with null.
		TileEntitySpecialRenderer tileEntitySpecialRenderer = tileEntityRendererDispatcher.getSpecialRendererByClass(TileEntityEnderChest.class);
		if(isZero(tileEntitySpecialRenderer instanceof TileEntityEnderChestRenderer ? constants[1] : constants[0])) {
			return null;
		}
		// When that renderer reports no entity class, a new ender chest renderer is tied to the
		// same dispatcher. The model is then set on the new instance rather than on the registered
		// one.
		if(isNull(tileEntitySpecialRenderer.getEntityClass())) {
			tileEntitySpecialRenderer=new TileEntityEnderChestRenderer();
			tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
		}
		// The model field is written by reflection; if it cannot be found, the warning in slot 7
		// is logged and null is returned.
		if(isZero(Reflector.TileEntityEnderChestRenderer_modelChest.exists() ? constants[1] : constants[0])) {
			Config.warn(strings[constants[7]]);
			return null;
		}else {
			// shadowSize is not applied by this adapter; only the model field changes.
			Reflector.setFieldValue(tileEntitySpecialRenderer,Reflector.TileEntityEnderChestRenderer_modelChest,model);
			return tileEntitySpecialRenderer;
		}
	}
}
