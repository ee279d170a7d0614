/*
 * Runs a background update check: it requests a fixed URL, reads the reply as delimited text and,
 * when the first field compares as a newer release than a fixed one, passes it to
 * Config.setNewRelease. If the game's snooper setting is on, the request also carries client
 * details as headers. All literal text (thread name, URL, header names, delimiter, log prefixes)
 * is decoded once in the static initializer into decodedStrings. Integer literals are read from
 * intConstants, so that array must be filled before anything indexes it.
 */
package net.elravan;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.ClientBrandRetriever;
import net.minecraft.src.Config;

public class VersionCheckThread extends Thread {
	/**
	 * Holds each index from 0 to 19 at its own position, so intConstants[n] equals n.
	 */
	private static int[] intConstants = new int[20];
	/**
	 * Decoded text read by the constructor and run; any entry whose decoding failed is null.
	 */
	private static String[] decodedStrings = new String[19];

	public VersionCheckThread() {
		// The static initializer has finished before any constructor runs, so the thread name is
		// already decoded.
		super(decodedStrings[0]);
	}

	static {
		// Must come first: initDecodedStrings indexes with intConstants, and before this call
		// every entry is 0, which would write each decoded string into slot 0.
		initIntConstants();
		initDecodedStrings();
	}

	@Override
public void run() {
		HttpURLConnection httpconnection = null;

		try {
			Config.dbg(decodedStrings[1]);
			URL url = new URL(decodedStrings[2]);
			httpconnection = (HttpURLConnection)url.openConnection();
			// The header block is added only when the snooper option is on; with it off the
			// request carries no client details.
			if (isNonZero(Config.getGameSettings().snooperEnabled ? 1 : 0)) {
				httpconnection.setRequestProperty(decodedStrings[3], decodedStrings[4]);
				httpconnection.setRequestProperty(decodedStrings[5], "" + ClientBrandRetriever.getClientModName());
				httpconnection.setRequestProperty(decodedStrings[6], decodedStrings[7]);
				httpconnection.setRequestProperty(decodedStrings[8], decodedStrings[9]);
				httpconnection.setRequestProperty(decodedStrings[10], "" + System.getProperty(decodedStrings[11]));
				httpconnection.setRequestProperty(decodedStrings[12], "" + Config.getAvailableProcessors());
				httpconnection.setRequestProperty(decodedStrings[13], "" + Config.openGlVersion);
				httpconnection.setRequestProperty(decodedStrings[14], "" + Config.openGlVendor);
			}

			// intConstants[1] is 1 and intConstants[0] is 0, so input is enabled and output
			// disabled, making this a plain read-only request.
			httpconnection.setDoInput(intConstants[1] != 0);
			httpconnection.setDoOutput(intConstants[0] != 0);
			httpconnection.connect();

			try {
				InputStream inputstream = httpconnection.getInputStream();
				String response = Config.readInputStream(inputstream);
				inputstream.close();
				String[] tokens = Config.tokenize(response, decodedStrings[15]);
				// Needs at least one token; an empty reply ends the check with no release set.
				if (!isAtLeast(tokens.length, intConstants[1])) {
					return;
				}

				// Only the first token is used, trimmed of surrounding whitespace.
				String release = tokens[intConstants[0]].trim();
				Config.dbg(decodedStrings[16] + release);
				// A result of zero or below means the reply names the same or an older release, so
				// nothing is recorded.
				if (isNotPositive(Config.compareRelease(release, decodedStrings[17]))) {
					return;
				}

				Config.setNewRelease(release);
			} finally {
				if (isNotNull(httpconnection)) {
					httpconnection.disconnect();
				}
			}
		} catch (Exception exception) {
			// Every failure, network or parsing, is only logged as the exception class, a
			// separator and its message, and the thread then ends.
			Config.dbg(exception.getClass().getName() + decodedStrings[18] + exception.getMessage());
		}
	}

	private static void initDecodedStrings() {
		decodedStrings[intConstants[0]] = decryptDefault("", "");
		decodedStrings[intConstants[1]] = decodeXor("", "");
		decodedStrings[intConstants[2]] = decodeXor("", "");
		decodedStrings[intConstants[3]] = decryptAes("", "");
		decodedStrings[intConstants[4]] = decryptDefault("", "");
		decodedStrings[intConstants[5]] = decodeXor("", "");
		decodedStrings[intConstants[6]] = decodeXor("", "");
		decodedStrings[intConstants[7]] = decryptDefault("", "");
		decodedStrings[intConstants[8]] = decodeXor("", "");
		decodedStrings[intConstants[9]] = decryptDes("", "");
		decodedStrings[intConstants[10]] = decryptDefault("", "");
		decodedStrings[intConstants[11]] = decryptDefault("", "");
		decodedStrings[intConstants[12]] = decryptAes("", "");
		decodedStrings[intConstants[13]] = decryptDes("", "");
		decodedStrings[intConstants[14]] = decryptDefault("", "");
		decodedStrings[intConstants[15]] = decryptDes("", "");
		decodedStrings[intConstants[16]] = decryptDes("", "");
		decodedStrings[intConstants[17]] = decryptDes("", "");
		decodedStrings[intConstants[18]] = decryptAes("", "");
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initIntConstants() {
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = 13;
		intConstants[14] = 14;
		intConstants[15] = 15;
		intConstants[16] = 16;
		intConstants[17] = 17;
		intConstants[18] = 18;
		intConstants[19] = 19;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	/**
	 * Base64-decodes text as UTF-8, then XORs each character with the key's characters in turn,
	 * wrapping around; with a three-character key, character 4 uses key[1].
	 */
	private static String decodeXor(String text, String key) {
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = text.toCharArray();
		int length = chars.length;

		// The key index advances once per character and wraps through the modulo, so a short key
		// repeats across longer text.
		for(int i = 0; isLessThan(i, length); ++i) {
			char c = chars[i];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(sb);
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isNotPositive(int value) {
		return value <= 0;
	}

	/**
	 * Derives the key by hashing the key text and keeping the first DES_KEY_LEN (8) bytes, then
	 * decrypts the Base64 text; any failure prints the stack trace and returns null.
	 */
	private static String decryptDes(String text, String key) {
		try {
			SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DESKeySpec.DES_KEY_LEN), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretkeyspec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the whole digest as the AES key, so decryption works only when the digest length is a
	 * valid AES key size; otherwise it prints the trace and returns null.
	 */
	private static String decryptAes(String text, String key) {
		try {
			SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretkeyspec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Same hash-then-decrypt steps as the other two decryptors, with the algorithm names taken
	 * from the literals in the calls; errors print the trace and yield null.
	 */
	private static String decryptDefault(String text, String key) {
		try {
			SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretkeyspec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
