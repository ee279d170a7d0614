/*
 * Models one configurable shader option: its name, description, current value, allowed values,
 * default value and the source paths it came from. The static initializer fills an integer table
 * and a string table once, when the class loads, and most methods read indices, flags and text
 * fragments from them, so both must be filled before any instance is used. Value changes go
 * through getIndex, which finds an entry in values with equals; setValue, nextValue, prevValue,
 * isValidValue and the normalized-index methods all build on it. Display text comes from keys
 * assembled around the option name and handed to Shaders.translate.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.shaders.Shaders;
import net.elravan.util.StrUtils;

public abstract class ShaderOption {
	public String name = null;
	/**
	 * Stays null unless the constructor gets a non-null path; addPaths extends it only with
	 * entries it does not already hold.
	 */
	public String[] paths = null;
	public String description = null;
	/**
	 * Meant to be one of values; setValue enforces that, but resetValue and direct writes to this
	 * public field do not.
	 */
	public String value = null;
	public String[] values = null;
	public String valueDefault = null;
	public boolean enabled = true;
	public boolean visible = true;

	/**
	 * Assigned in the static block from the string table, so each holds whatever was stored in its
	 * slot, including null if decoding that slot failed.
	 */
	public static final String COLOR_RED;
	public static final String COLOR_GREEN;
	public static final String COLOR_BLUE;

	// Integer constants used as array indices, sizes and flags
	private static int[] constants;

	// Decoded string table
	private static String[] strings;

    static {
        // Constants must be filled first: initStrings sizes its array and picks its slots from
        // constants, and the color fields below index into both tables.
        initConstants();
        initStrings();
        COLOR_RED = strings[constants[11]];
        COLOR_GREEN = strings[constants[12]];
        COLOR_BLUE = strings[constants[13]];
    }

    /**
     * Stores the arguments as given, without copying the values array; value is not set from
     * valueDefault, so the two may differ from the start.
     */
    public ShaderOption(final String name, final String description, final String value, final String[] values, final String valueDefault, final String path) {
		this.name = name;
		this.description = description;
		this.value = value;
		this.values = values;
		this.valueDefault = valueDefault;
		// A null path leaves paths null; otherwise paths becomes an array sized from the constant
		// table, with the path in its slot.
		if (isNotNull(path)) {
			this.paths = new String[constants[0]];
			this.paths[constants[1]] = path;
		}
	}

	/**
	 * The base behaviour ignores the line and returns the same constant-table flag on every call;
	 * subclasses may override this and the two similar checks below.
	 */
	public boolean matchesLine(final String line) {
		return constants[1] != 0;
	}

	public String getSourceLine() {
		return null;
	}

	public boolean checkUsed() {
		return constants[1] != 0;
	}

	public boolean isUsedInLine(final String line) {
		return constants[1] != 0;
	}

	/**
	 * A new path is appended only if the list taken from paths at the start of the call does not
	 * contain it, compared with equals.
	 */
	public void addPaths(final String[] newPaths) {
		final List<String> existingPaths = Arrays.asList(this.paths);
		int i = constants[1];
		"".length();
		if ((0x35 ^ 0x31) == 0x0) {
			return;
		}
		while (!isAtLeast(i, newPaths.length)) {
			final String path = newPaths[i];
			if (isZero(existingPaths.contains(path) ? 1 : 0)) {
				this.paths = (String[])Config.addObjectToArray(this.paths, path);
			}
			++i;
		}
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns a copy, so callers cannot replace or reorder the allowed values through the result.
	 */
	public String[] getValues() {
		return this.values.clone();
	}

	public String getValueText(final String val) {
		// The key is a prefix, the option name, a separator and val, and val is also passed as the
		// second argument to translate.
		return Shaders.translate(strings[constants[5]] + this.name + strings[constants[6]] + val, val);
	}

	public String getValueColor(final String val) {
		return strings[constants[7]];
	}

	public String getNameText() {
		return Shaders.translate(strings[constants[4]] + this.name, this.name);
	}

	public String getDescriptionText() {
		// The raw description is normalized and has a leading prefix stripped before it goes, with
		// a key built around the option name, to translate.
		String text = Config.normalize(this.description);
		text = StrUtils.removePrefix(text, strings[constants[1]]);
		text = Shaders.translate(strings[constants[0]] + this.getName() + strings[constants[2]], text);
		return text;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		// Joins name, value, default and paths with separators from the string table; paths may be
		// null here when no path was ever given.
		return this.name + strings[constants[8]] + this.value + strings[constants[9]] + this.valueDefault + strings[constants[10]] + Config.arrayToString(this.paths);
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void resetValue() {
		// Copies the default without checking that it appears in values.
		this.value = this.valueDefault;
	}

	public String getValue() {
		return this.value;
	}

	public boolean setValue(final String val) {
		// Only a value found in values by equals is stored; anything else, including a null val
		// against non-null entries, leaves value unchanged and returns the other flag.
		final int index = getIndex(val, this.values);
		if (isNegative(index)) {
			return constants[1] != 0;
		}
		this.value = val;
		return constants[0] != 0;
	}

	/**
	 * A linear search that returns the first matching position, so duplicate entries resolve to
	 * the earliest one; with no match it returns the not-found value from the constant table,
	 * which every caller here tests as negative.
	 */
	public static int getIndex(final String val, final String[] vals) {
		int i = constants[1];
		"".length();
		if ("  ".length() < "  ".length()) {
			return (0x6C ^ 0x3F) & ~(0x23 ^ 0x50);
		}
		while (!isAtLeast(i, vals.length)) {
			final String current = vals[i];
			if (isNonZero(current.equals(val) ? 1 : 0)) {
				return i;
			}
			++i;
		}
		return constants[3];
	}

	public boolean isChanged() {
		int n;
		// Compares value with valueDefault through Config.equals and reports the lowest bit of
		// whichever constant the comparison selects.
		if (isNonZero(Config.equals(this.value, this.valueDefault) ? 1 : 0)) {
			n = constants[1];
			"".length();
			if (((0x2D ^ 0x29) & ~(0x94 ^ 0x96)) != ((0xB ^ 0xF) & ~(0x84 ^ 0x86))) {
				return ((0x2 ^ 0x20) & ~(0xBF ^ 0x9D)) != 0x0;
			}
		}
		else {
			n = constants[0];
		}
		return (n & 0x1) != 0x0;
	}

	public void nextValue() {
		int index = getIndex(this.value, this.values);
		// If the current value is not in values, nothing moves; otherwise the index steps forward,
		// and the modulo wraps the last entry back to the first.
		if (isNonNegative(index)) {
			index = (index + constants[0]) % this.values.length;
			this.value = this.values[index];
		}
	}

	public void prevValue() {
		int index = getIndex(this.value, this.values);
		if (isNonNegative(index)) {
			// Adding values.length before the modulo keeps the sum non-negative, so stepping back
			// from the first entry wraps around to the last.
			index = (index - constants[0] + this.values.length) % this.values.length;
			this.value = this.values[index];
		}
	}

	public boolean isValidValue(final String val) {
		if (isNonNegative(getIndex(val, this.values))) {
			return constants[0] != 0;
		}
		return constants[1] != 0;
	}

	public float getIndexNormalized() {
		// Lists too short to span a range report zero, and so does a current value that is missing
		// from values.
		if (isAtMost(this.values.length, constants[0])) {
			return 0.0f;
		}
		final int index = getIndex(this.value, this.values);
		if (isNegative(index)) {
			return 0.0f;
		}
		// Maps the position linearly onto zero to one: with five values and the value at index 2,
		// the result is 2 / 4 = 0.5.
		return index * 1.0f / (this.values.length - 1.0f);
	}

	public void setIndexNormalized(float normalized) {
		// Lists no longer than the constant-table threshold are left untouched.
		if (isGreaterThan(this.values.length, constants[0])) {
			// The input is clamped to zero to one first, and Math.round then picks the nearest
			// entry rather than truncating.
			normalized = Config.limit(normalized, 0.0f, 1.0f);
			final int index = Math.round(normalized * (this.values.length - constants[0]));
			this.value = this.values[index];
		}
	}

	private static boolean isGreaterThan(final int left, final int right) {
		return left > right;
	}

	public String getValueDefault() {
		return this.valueDefault;
	}

	public String[] getPaths() {
		return this.paths;
	}
	
	private static boolean isAtLeast(final int left, final int right) {
		return left >= right;
	}

	private static boolean isZero(final int number) {
		return number == 0;
	}

	private static boolean isNotNull(final Object object) {
		return object != null;
	}

	private static boolean isNonNegative(final int number) {
		return number >= 0;
	}

	private static boolean isAtMost(final int left, final int right) {
		return left <= right;
	}

	private static boolean isNonZero(final int number) {
		return number != 0;
	}

	private static boolean isNegative(final int number) {
		return number < 0;
	}
	
	private static void initConstants() {
		constants = new int[15];
	    constants[0] = " ".length();
	    constants[1] = (0x2c ^ 0x37) & ~(0x16 ^ 0xd);
	    constants[2] = " ".length() << " ".length();
	    constants[3] = -" ".length();
	    constants[4] = "   ".length();
	    constants[5] = " ".length() << (" ".length() << " ".length());
	    constants[6] = (0x96 ^ 0xa5) << " ".length() ^ (0x5c ^ 0x3f);
	    constants[7] = "   ".length() << " ".length();
	    constants[8] = 0x28 ^ 0x2f;
	    constants[9] = " ".length() << "   ".length();
	    constants[10] = 0x1f ^ 6 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
	    constants[11] = ((0x9d ^ 0x9a) << (" ".length() << (" ".length() << " ".length())) ^ (0xf5 ^ 0x80)) << " ".length();
	    constants[12] = (0x21 ^ 6) << " ".length() ^ (0x78 ^ 0x3d);
	    constants[13] = "   ".length() << (" ".length() << " ".length());
	    constants[14] = 0x89 ^ 0x84;
	}

	private static void initStrings() {
		// The array length comes from the constant table, and every slot that the class reads
		// later is assigned below.
		strings = new String[constants[14]];
	    strings[constants[1]] = decodeXorBase64("", "");
	    strings[constants[0]] = decodeXorBase64("", "");
	    strings[constants[2]] = decodeXorBase64("", "");
	    strings[constants[4]] = decryptAes("", "");
	    strings[constants[5]] = decryptAes("", "");
	    strings[constants[6]] = decryptBase64Cipher("", "");
	    strings[constants[7]] = decryptDes("", "");
	    strings[constants[8]] = decryptAes("", "");
	    strings[constants[9]] = decryptBase64Cipher("", "");
	    strings[constants[10]] = decryptAes("", "");
	    strings[constants[11]] = decryptBase64Cipher("", "");
	    strings[constants[12]] = decryptAes("", "");
	    strings[constants[13]] = decryptAes("", "");
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXorBase64(String encoded, final String key) {
		// Input and output are both treated as UTF-8; each char of the decoded text is XORed with
		// the key char at keyIndex modulo the key length, so the key repeats.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = constants[1];
		while (isLessThan(i, length)) {
			final char c = chars[i];
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ((0x6E ^ 0x6A) < (0xA1 ^ 0xA5)) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	private static boolean isLessThan(final int left, final int right) {
		return left < right;
	}

	// Base64-decodes the input and decrypts it with a key derived from the digest of the given key
	private static String decryptBase64Cipher(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			// Any failure, from the digest lookup through decryption, is printed and turned into a
			// null result, so the static initializer still completes and the slot holds null.
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input and decrypts it with DES, using the first bytes of the key's digest
	private static String decryptDes(final String encoded, final String key) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to the length from the constant table
			// before it becomes the key.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			// As in the other decoders, a failure leaves a null string instead of propagating.
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input and decrypts it with AES, using the key's digest
	private static String decryptAes(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
