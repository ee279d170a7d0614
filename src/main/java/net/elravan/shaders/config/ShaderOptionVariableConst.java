/*
 * Parses one shader source line that declares a constant option into a ShaderOptionVariableConst,
 * and can test or rebuild such lines. A static initializer first fills an integer table, then a
 * string table whose entries are each decoded by one of four routines, then compiles PATTERN_CONST
 * from string slot 0. parseOption and matchesLine both run PATTERN_CONST over a whole line and
 * read capture groups whose numbers come from the integer table. getSourceLine joins stored string
 * pieces with the option's fields.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.util.StrUtils;

public class ShaderOptionVariableConst extends ShaderOptionVariable {
	/**
	 * Shared by every static method as string-table indices, regex group numbers, the cipher mode
	 * and the DES key length, so it must be filled before anything else runs.
	 */
	private static int[] intConstants;
	/**
	 * Sized by intConstants[9]. It holds the pattern source, the text pieces for getSourceLine,
	 * two markers around a description segment, that segment's replacement, and a path prefix.
	 */
	private static String[] stringConstants;
	public static final Pattern PATTERN_CONST;
	/**
	 * Text of the type capture group, written back before the name in getSourceLine.
	 */
	public String type;

	private static boolean isBelow(final int a, final int b) {
		return a < b;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	/**
	 * The digest of the key's UTF-8 bytes is used directly as the AES key, so its length must be a
	 * valid AES key size. Any exception is printed and null is returned, and that null is then
	 * stored in stringConstants.
	 */
	private static String decryptAes(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"AES");
			final Cipher cipher = Cipher.getInstance("AES");
			// The cipher mode comes from the same slot that parseOption and matchesLine use as the
			// name group number.
			cipher.init(ShaderOptionVariableConst.intConstants[2],
					secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	// Small integers used as array indices, regex groups and the cipher mode
	private static void initIntConstants() {
		ShaderOptionVariableConst.intConstants = new int[10];
		ShaderOptionVariableConst
				.intConstants[0] = (1
						<< (3 << 1))
						& ((1 << (3 << 1)) ^ -1);
		ShaderOptionVariableConst.intConstants[1] = 1;
		ShaderOptionVariableConst.intConstants[2] = (1 << 1);
		ShaderOptionVariableConst.intConstants[3] = (3 << 1 >> 1);
		ShaderOptionVariableConst
				.intConstants[4] = 1
						<< (1 << 1 >> 1 << 1);
		ShaderOptionVariableConst
				.intConstants[5] = (70 + 1 - -32 + 90) ^ ((134 ^ 183)
						<< (1 << 1 << 1 >> 1 << 1 >> 1));
		ShaderOptionVariableConst.intConstants[6] = (3 << 1 >> 1 << 1);
		ShaderOptionVariableConst
				.intConstants[7] = (79 + 51 - 8 + 13) ^ (1 << (152 ^ 159));
		ShaderOptionVariableConst.intConstants[8] = (1 << 3);
		ShaderOptionVariableConst
				.intConstants[9] = ((132 ^ 131) << (1 << (1 << 1)))
						^ (253 ^ 132);
	}

	private static void initStringConstants() {
		// Every index stored in slots 0 to 8 must be below this length, or class initialization
		// fails.
		ShaderOptionVariableConst.stringConstants = new String[ShaderOptionVariableConst.intConstants[9]];
		// A failed decode stores null here unchanged, and slot 0 later feeds Pattern.compile.
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[0]] = decryptAes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[1]] = decryptAes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[2]] = decryptDes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[3]] = decryptXor("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[4]] = decryptAes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[5]] = decryptAes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[6]] = decryptDes("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[7]] = decryptDefaultCipher("", "");
		ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[8]] = decryptDefaultCipher("", "");
	}

	public ShaderOptionVariableConst(final String name, final String type, final String description,
                                     final String value, final String[] values, final String path) {
		super(name, description, value, values, path);
		this.type = null;
		this.type = type;
	}

	@Override
	public boolean matchesLine(final String input) {
		final Matcher matcher = ShaderOptionVariableConst.PATTERN_CONST
				.matcher(input);
		// The whole line must match. A partial match is treated as no match.
		if (isZero(matcher.matches() ? 1 : 0)) {
			return ShaderOptionVariableConst.intConstants[0] != 0;
		}
		// The captured name is tested against getName() as a regular expression, so any regex
		// syntax in the option name acts as pattern syntax.
		return matcher
				.group(ShaderOptionVariableConst.intConstants[2])
				.matches(this.getName());
	}

	/**
	 * Works like decryptAes, except that the key-spec and cipher algorithm names come from the
	 * literals here. It also returns null on any failure.
	 */
	private static String decryptDefaultCipher(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(
						key.getBytes(
								StandardCharsets.UTF_8)),
					"");

			final Cipher cipher = Cipher.getInstance("");
			cipher.init(ShaderOptionVariableConst.intConstants[2],
					secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String encrypted, final String key) {
		try {
			// Arrays.copyOf cuts the digest down, or zero-pads it, to the length in
			// intConstants[8], since DES takes an 8-byte key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(key.getBytes(
											StandardCharsets.UTF_8)),
							ShaderOptionVariableConst.intConstants[8]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ShaderOptionVariableConst.intConstants[2],
					secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key chars in turn. With key "ab",
	 * chars 0, 1 and 2 use 'a', 'b' and 'a'. There is no catch here, so a failure surfaces during
	 * class initialization.
	 */
	private static String decryptXor(final String encrypted, final String key) {
		final String decoded = new String(
				Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = ShaderOptionVariableConst.intConstants[0];
		final char[] chars = decoded.toCharArray();
		for (int length = chars.length, i = ShaderOptionVariableConst.intConstants[0]; isBelow(
				i, length); ++i) {
			sb.append(
					(char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	/**
	 * Group numbers for type, name, value and description come from slots 1 to 4.
	 */
	public static ShaderOption parseOption(final String input,
			final String path) {
		final Matcher matcher = ShaderOptionVariableConst.PATTERN_CONST
				.matcher(input);
		if (isZero(matcher.matches() ? 1 : 0)) {
			return null;
		}
		final String type = matcher
				.group(ShaderOptionVariableConst.intConstants[1]);
		final String name = matcher
				.group(ShaderOptionVariableConst.intConstants[2]);
		final String value = matcher
				.group(ShaderOptionVariableConst.intConstants[3]);
		String description = matcher
				.group(ShaderOptionVariableConst.intConstants[4]);
		final String segment = StrUtils.getSegment(description,
				ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[5]],
				ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[6]]);
		// A non-empty segment is replaced in the description by the slot 7 string and then
		// trimmed. The original segment, or null, still goes to parseValues, so the allowed values
		// come from text cut out of the description.
		if (isNotNull(segment)
				&& isPositive(
						segment.length())) {
			description = description.replace(segment,
					ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[7]])

					.trim();
		}
		final String[] values = parseValues(value, segment);
		// A missing or empty name rejects the line, but only after the values have already been
		// parsed.
		if (isNotNull(name)
				&& isPositive(
						name.length())) {
			// The path is stored without the prefix held in slot 8.
			return new ShaderOptionVariableConst(name, type, description, value,
					values, StrUtils.removePrefix(path,
					ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[8]]));
		}
		return null;
	}

	@Override
	public String getSourceLine() {
		// Joins the string pieces from slots 1 to 4 with the type, name and value.
		return new StringBuilder(
				ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[1]]).append(this.type)
								.append(
										ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[2]])
								.append(this.getName()).append(
										ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[3]])
								.append(this.getValue()).append(
										ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[4]])
								.append(this.getValue())
								.toString();
	}

	static {
		// This order is required: the string table reads intConstants, and the pattern reads the
		// string table.
		initIntConstants();
		initStringConstants();
		PATTERN_CONST = Pattern.compile(
				ShaderOptionVariableConst.stringConstants[ShaderOptionVariableConst.intConstants[0]]);
	}
}
