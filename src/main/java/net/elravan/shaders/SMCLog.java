/*
 * Writes messages to a Log4j logger at error, warn, info and debug levels, putting a prefix from a
 * static string table in front of each. Each level has a plain overload and a format overload that
 * runs String.format first. Every method reads its own table slot, so the plain and formatted
 * versions of one level use different prefixes. The static initializer fills the int table, then
 * decodes nine strings with XOR, AES, DES or a further digest-and-cipher routine, then copies slot
 * 0 into PREFIX, and each step reads what the previous one set.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class SMCLog {
	public static final String PREFIX;
	/**
	 * Called with no argument, getLogger() names the logger after the calling class, SMCLog.
	 */
	public static final Logger LOGGER = LogManager.getLogger();

	public static void severe(final String message) {
		LOGGER.error(new StringBuilder(stringTable[intTable[1]]).append(message).toString());
	}

	public static void warning(final String message) {
		LOGGER.warn(new StringBuilder(stringTable[intTable[2]]).append(message).toString());
	}

	public static void info(final String message) {
		LOGGER.info(new StringBuilder(stringTable[intTable[3]]).append(message).toString());
	}

	public static void fine(final String message) {
		LOGGER.debug(new StringBuilder(stringTable[intTable[4]]).append(message).toString());
	}

	public static void severe(final String format, Object... params) {
		// If the format has more specifiers than params supplies, String.format throws
		// MissingFormatArgumentException before anything is logged.
		final String formatted = String.format(format, params);
		LOGGER.error(new StringBuilder(stringTable[intTable[5]]).append(formatted).toString());
	}

	public static void warning(final String format, Object... params) {
		final String formatted = String.format(format, params);
		LOGGER.warn(new StringBuilder(stringTable[intTable[6]]).append(formatted).toString());
	}

	public static void info(final String format, Object... params) {
		final String formatted = String.format(format, params);
		LOGGER.info(new StringBuilder(stringTable[intTable[7]]).append(formatted).toString());
	}

	public static void fine(final String format, Object... params) {
		final String formatted = String.format(format, params);
		LOGGER.debug(new StringBuilder(stringTable[intTable[8]]).append(formatted).toString());
	}
	static {
		InitializeIntTable();
		InitializeStringTable();
		PREFIX = SMCLog.stringTable[SMCLog.intTable[0]];
	}

	/**
	 * Hashes the key, uses the digest as the cipher key, Base64-decodes the input, decrypts it in
	 * mode 2 (Cipher.DECRYPT_MODE) and reads the result as UTF-8. Any exception is printed and
	 * turned into null, which becomes the table entry.
	 */
	private static String decryptDigestCipher(final String input, final String key) {
		try {
			final byte[] array = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(array, "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptAes(final String input, final String key) {
		try {
			final byte[] array = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(array, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String input, final String key) {
		try {
			final byte[] array = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// DES takes an 8-byte key, so the digest is cut to its first intTable[8] = 8 bytes.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(array, intTable[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reverses a repeating-key XOR: after Base64 decoding, the char at position i is XORed with
	 * key char i modulo the key length. With a three-char key, the fifth char (i = 4) uses key
	 * char 1.
	 */
	private static String xorDecode(String input, final String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intTable[0];
		for (char c : input.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}
	private static int[] intTable;
	private static String[] stringTable;

	private static void InitializeIntTable() {
		// Each slot holds its own index, so intTable[i] equals i for 0 through 9.
		intTable = new int[10];
		intTable[0] = 0;
		intTable[1] = 1;
		intTable[2] = 2;
		intTable[3] = 3;
		intTable[4] = 4;
		intTable[5] = 5;
		intTable[6] = 6;
		intTable[7] = 7;
		intTable[8] = 8;
		intTable[9] = 9;
	}

	private static void InitializeStringTable() {
		// Slot 0 becomes PREFIX, slots 1 to 4 prefix the plain severe, warning, info and fine
		// calls, and slots 5 to 8 prefix their format overloads.
		stringTable = new String[intTable[9]];
		stringTable[intTable[0]] = xorDecode("", "");
		stringTable[intTable[1]] = decryptAes("", "");
		stringTable[intTable[2]] = xorDecode("", "");
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[4]] = decryptAes("", "");
		stringTable[intTable[5]] = decryptAes("", "");
		stringTable[intTable[6]] = decryptAes("", "");
		stringTable[intTable[7]] = decryptDes("", "");
		stringTable[intTable[8]] = decryptDigestCipher("", "");
	}
}
