/*
 * A GUI mod with no event handlers that only hands two table strings to GuiMod and sets a fixed
 * position and size. Its static block builds intTable first and stringTable second, because the
 * string table's length (intTable[3] = 2) and its slot indices come from intTable, and the
 * constructor then reads both tables.
 */
package fluid.client.mods.impl;

import fluid.client.mods.GuiMod;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MinimalViewBobbing extends GuiMod {
	private static String[] stringTable;
	private static int[] intTable;

	/**
	 * x and y both take intTable[2], and height and width both take intTable[0]; each is copied
	 * into drag straight after assignment so the drag box agrees with the mod's fields.
	 */
	public MinimalViewBobbing() {
		super(MinimalViewBobbing.stringTable[MinimalViewBobbing.intTable[0]],
				MinimalViewBobbing.stringTable[MinimalViewBobbing.intTable[1]]);
		x = MinimalViewBobbing.intTable[2];
		drag.setxPosition(x);
		y = MinimalViewBobbing.intTable[2];
		drag.setyPosition(y);
		height = MinimalViewBobbing.intTable[0];
		drag.setHeight(height);
		width = MinimalViewBobbing.intTable[0];
		drag.setWidth(width);
	}

	/**
	 * Uses the same hash-then-DES steps, but the key is cut to intTable[4] = 8 bytes (1 << 3) and
	 * the mode is intTable[3] = 2, Cipher's DECRYPT_MODE; any failure prints a stack trace and
	 * yields null.
	 */
	private static String decryptDes(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intTable[4]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntTable() {
		intTable = new int[5];
		intTable[0] = (0x5C ^ 0x57 ^ (0x53 ^ 0x40) << " ".length())
				& ((0xA9 ^ 0x82) << " ".length() ^ (0xBB ^ 0xC0) ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = -(0x71 ^ 0x0 ^ (0x74 ^ 0x61));
		intTable[3] = " ".length() << " ".length();
		intTable[4] = " ".length() << "   ".length();
	}

	private static void initStringTable() {
		stringTable = new String[intTable[3]];
		stringTable[intTable[0]] = decryptDes("", "");
		stringTable[intTable[1]] = decryptDes("", "");
	}

	static {
		initIntTable();
		initStringTable();
	}
}
