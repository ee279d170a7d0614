/*
 * Adapts the ender crystal's ModelEnderCrystal for custom entity models. It maps part names to
 * entries of the model's renderer list, read by reflection, and puts a supplied model and shadow
 * size into the render manager's ender crystal renderer. The static block builds the integer table
 * before the string table, which is sized and indexed by those integers. The no-argument
 * constructor takes its name from string slot 0, so the class initializer must finish first.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.tileentity.RenderEnderCrystal;
import net.minecraft.entity.item.EntityEnderCrystal;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterEnderCrystal extends ModelAdapter {

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	private static void initConstants() {
		constants = new int[10];
		// Traced values are constants[1] = 1, constants[2] = 2, constants[3] = 3, constants[4] =
		// 4, constants[6] = 6 and constants[8] = 1 << (2 + 1) = 8.
		constants[0] = (153 ^ 97 << 1) & ((83 ^ 100) << 1 ^ (133 ^ 176) ^ -1);
		constants[1] = 1;
		constants[2] = constants[1] << 1;
		constants[3] = constants[2] + 1;
		constants[4] = 1 << 1 << 1;
		constants[5] = 116 ^ 113;
		constants[6] = 1 + 1 + 1 << 1;
		constants[7] = 142 ^ 137;
		constants[8] = constants[1] << constants[2] + 1;
		constants[9] = (98 ^ 119) << 1 ^ (153 ^ 186);
	}
	private static void initStrings() {
		// The array is sized by constants[9], which must be at least 9 so that slot constants[8]
		// fits.
		strings = new String[constants[9]];
		strings[constants[0]] = decryptDefault("", "");
		strings[constants[1]] = decryptDefault("", "");
		strings[constants[2]] = decodeXor("", "");
		strings[constants[3]] = decryptDefault("", "");
		strings[constants[4]] = decodeXor("", "");
		strings[constants[5]] = decryptDefault("", "");
		strings[constants[6]] = decryptDefault("", "");
		strings[constants[7]] = decodeXor("", "");
		strings[constants[8]] = decryptDefault("", "");
	}

	// Base64-decodes the input and XORs it with the repeating key.
	private static String decodeXor(String encrypted, String key) {
		// The key character index moves in step with the text index and wraps modulo the key
		// length.
		int keyIndex = constants[0];
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		for (int i = constants[0], length = encrypted.toCharArray().length; i < length; keyIndex++, i++) {
			char c = encrypted.toCharArray()[i];
			stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
		}
		return String.valueOf(stringBuilder);
	}
	/**
	 * Uses the UTF-8 key's digest as key bytes and decrypts the Base64 input. On any failure it
	 * prints the trace and returns null, leaving that string slot null.
	 */
	private static String decryptDefault(String encrypted, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}
	public ModelAdapterEnderCrystal() {
		this(strings[constants[0]]);
	}
	@Override
	public ModelBase makeModel() {
		// constants[1] is 1, so the second argument is true.
		return new ModelEnderCrystal(0.0F, constants[1] != 0);
	}
	@Override
	public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
		if (isZero(model instanceof ModelEnderCrystal ? constants[1] : constants[0])) {
			return null;
		} else {
			ModelEnderCrystal modelEnderCrystal = (ModelEnderCrystal) model;
			if (isNonZero(modelPart.equals(strings[constants[1]]) ? constants[1] : constants[0])) {
				// Part names in slots 1, 2 and 3 select list entries 0, 1 and 2 of the model's
				// renderers, fetched reflectively.
				return (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal,Reflector.ModelEnderCrystal_ModelRenderers, constants[0]);
			} else if (isNonZero(modelPart.equals(strings[constants[2]]) ? constants[1] : constants[0])) {
				return (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal,Reflector.ModelEnderCrystal_ModelRenderers, constants[1]);
			} else {
				return isNonZero(modelPart.equals(strings[constants[3]]) ? constants[1] : constants[0])
						? (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal,Reflector.ModelEnderCrystal_ModelRenderers, constants[2])
						: null;
			}

		}
	}
	@Override
	public String[] getModelRendererNames() {
		// Three names (constants[3] = 3), from string slots 4, 5 and 6.
		String[] names = new String[constants[3]];
		names[constants[0]] = strings[constants[4]];
		names[constants[1]] = strings[constants[5]];
		names[constants[2]] = strings[constants[6]];

		return names;
	}
	@Override
	public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
		// The render map lookup may return null or another type; either fails the instanceof test
		// below.
		Render render = Minecraft.getMinecraft().getRenderManager().getEntityRenderMap().get(EntityEnderCrystal.class);
		if (isZero(render instanceof RenderEnderCrystal ? constants[1] : constants[0])) {
			// The found renderer is appended to the warning, so a null lookup prints as "null".
			Config.warn(strings[constants[7]]+render);
			return null;
		}
		RenderEnderCrystal renderEnderCrystal = (RenderEnderCrystal) render;
		// Without the reflected model field nothing is changed; the slot 8 warning is logged and
		// null is returned.
		if (isZero(Reflector.RenderEnderCrystal_modelEnderCrystal.exists() ? constants[1] : constants[0])) {
			Config.warn(strings[constants[8]]);
			return null;
		}else {
			Reflector.setFieldValue(renderEnderCrystal,Reflector.RenderEnderCrystal_modelEnderCrystal,model);
			// Unlike the model, the shadow size is a plain field and is set directly.
			renderEnderCrystal.shadowSize = shadowSize;
			return renderEnderCrystal;
		}
	}
	public ModelAdapterEnderCrystal(String name) {
		// Shadow size defaults to 0.5 for crystals.
		super(EntityEnderCrystal.class,name,0.5f);
	}
}
