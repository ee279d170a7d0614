/*
 * Plugs the vanilla enderman model and renderer into the biped model-adapter scheme. The
 * constructor registers EntityEnderman with a name from a static string table and a shadow size of
 * 0.5. makeModel builds a fresh ModelEnderman, and makeEntityRender wraps a given model in a new
 * RenderEnderman. The static block fills the int table before the string table because string
 * setup reads its size, slot and key start position from the int table.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelEnderman;
import net.minecraft.client.renderer.entity.RenderEnderman;
import net.minecraft.entity.monster.EntityEnderman;

public class ModelAdapterEnderman extends ModelAdapterBiped {
	private static String[] stringTable;
	private static int[] intTable;
	static {
		ModelAdapterEnderman.initIntTable();
		ModelAdapterEnderman.initStringTable();
	}

	public ModelAdapterEnderman() {
		// The entity name is read from the string table, which the static block has filled before
		// any constructor can run.
		super(EntityEnderman.class, stringTable[intTable[0]], 0.5f);
	}

	@Override
	public ModelBase makeModel() {
		// Each call builds a new model, so callers never share part state between adapters.
		return new ModelEnderman(0.0f);
	}

	private static void initIntTable() {
		intTable = new int[2];
		ModelAdapterEnderman.intTable[0] = (0x14 ^ 0x3D ^ ((0xB2 ^ 0xBB) << "   ".length()))
				& ((0x59 ^ 0x46) << (" ".length() << " ".length()) ^ (0x76 ^ 0x6B) ^ -" ".length());
		ModelAdapterEnderman.intTable[1] = " ".length();
	}

	private static boolean isLess(final int a, final int b) {
		return a < b;
	}

	private static void initStringTable() {
		stringTable = new String[intTable[1]];
		ModelAdapterEnderman.stringTable[intTable[0]] = xorDecode("", "");
	}

	// Base64-decodes the source, then XORs each char with the repeating key
	private static String xorDecode(String encrypted, String key) {
		// The text is Base64-decoded first, and only the decoded chars are XORed; the key index
		// wraps with modulo so a short key repeats over longer text.
		encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder output = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intTable[0];
		for (final char c : encrypted.toCharArray()) {
			output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(output);
	}

	@Override
	public IEntityRenderer makeEntityRender(final ModelBase model, final float shadowSize) {
		final RenderEnderman renderEnderman = new RenderEnderman(Minecraft.getMinecraft().getRenderManager());
		// The renderer's own model is replaced so that it draws the supplied model, and the shadow
		// size given by the caller overrides the renderer's default.
		renderEnderman.mainModel = model;
		renderEnderman.shadowSize = shadowSize;
		return renderEnderman;
	}
}
