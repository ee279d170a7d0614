/*
 * A GUI mod that builds an int table and then a string table when the class loads, and reads both
 * from its constructor and its connect handler. The static block must run initIntTable before
 * initStringTable, because the string table's length and every slot index come from intTable. The
 * constructor passes two table strings to GuiMod and sets position and size, copying each value
 * into drag. On each connect event the mod toggles itself when the server address ends with the
 * string stored at index 2.
 */
package fluid.client.mods.impl;

import com.obvetec.eventapi.EventTarget;
import com.obvetec.eventapi.events.impl.EventConnect;

import fluid.client.mods.GuiMod;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HitDelayFix extends GuiMod {
	private static String[] stringTable;
	private static int[] intTable;

	/**
	 * Position x and y share intTable[2], and height and width share intTable[0]; each value goes
	 * into drag right after it is set so the drag box matches the mod's own fields.
	 */
	public HitDelayFix() {
		super(HitDelayFix.stringTable[HitDelayFix.intTable[0]], HitDelayFix.stringTable[HitDelayFix.intTable[1]]);
		x = HitDelayFix.intTable[2];
		drag.setxPosition(x);
		y = HitDelayFix.intTable[2];
		drag.setyPosition(y);
		height = HitDelayFix.intTable[0];
		drag.setHeight(height);
		width = HitDelayFix.intTable[0];
		drag.setWidth(width);
	}

	private static void initIntTable() {
		intTable = new int[6];
		intTable[0] = (0x74 ^ 0x61 ^ (0x57 ^ 0x52) << "   ".length())
				& (0x86 ^ 0xB5 ^ (0x70 ^ 0x77) << " ".length() ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = -(0x34 ^ 0x50);
		intTable[3] = " ".length() << " ".length();
		intTable[4] = "   ".length();
		intTable[5] = " ".length() << "   ".length();
	}

	private static void initStringTable() {
		// The table has intTable[4] = 3 slots; the strings go at intTable[1] = 1, intTable[3] = 2
		// (1 << 1) and the slot at intTable[0].
		stringTable = new String[intTable[4]];
		stringTable[intTable[0]] = decryptDes("", "");
		stringTable[intTable[1]] = decryptXor("", "");
		stringTable[intTable[3]] = decryptDes("", "");
	}

	@EventTarget
	public void onConnect(EventConnect event) {
		// The ternary turns the endsWith result into 1 or 0 so isNonZero can test it; only a
		// matching address suffix calls toggle().
		if (isNonZero(event.ip.endsWith(stringTable[intTable[3]]) ? 1 : 0)) {
			toggle();
		}
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	/**
	 * Hashes the key's UTF-8 bytes and keeps the first intTable[5] = 8 bytes (1 << 3) as the DES
	 * key. It then Base64-decodes the input and runs it through the cipher in mode intTable[3] =
	 * 2, which Cipher defines as DECRYPT_MODE. Any exception prints a stack trace and returns
	 * null, so a table slot can end up null.
	 */
	private static String decryptDes(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intTable[5]),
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

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at keyIndex
	 * modulo the key length, cycling through the key; with a two-char key, input chars 0, 1 and 2
	 * use key chars 0, 1 and 0.
	 */
	private static String decryptXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = HitDelayFix.intTable[0];
		char[] array;
		for (int length = (array = input.toCharArray()).length, i = HitDelayFix.intTable[0]; isLessThan(i,
				length); ++i) {
			final char c = array[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	static {
		initIntTable();
		initStringTable();
	}
}
