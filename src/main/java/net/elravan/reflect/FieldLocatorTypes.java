package net.elravan.reflect;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.Log;

/**
 * Locates a field by the exact run of declared field types around it, resolved once at
 * construction.
 */
public class FieldLocatorTypes implements IFieldLocator {

	/**
	 * Takes an encrypted Base64 string and a key as parameters and returns the
	 * DES-decrypted string, or null on failure
	 */
	private static String decryptDes(final String encrypted, final String key) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			// constants[3] is 8, the DES key length, cut from the 16-byte MD5 digest.
			final SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(digest, constants[3]), "DES");
			final Cipher des = Cipher.getInstance("DES");
			des.init(constants[2], ks);
			return new String(des.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception err) {
			err.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes an encrypted Base64 string and a key as parameters and returns the
	 * Blowfish-decrypted string, or null on failure
	 */
	private static String decryptBlowfish(final String encrypted, final String key) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec ks = new SecretKeySpec(digest, "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], ks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception err) {
			err.printStackTrace();
			return null;
		}
	}

	public Field field = null;
	private static String[] messages;

	private static int[] constants;

	/**
	 * Values are 0, 1, 2 and 8; the static block runs this before initMessages.
	 */
	private static void initConstants() {
		constants = new int[4];
		constants[0] = ("   ".length() & ~"   ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = " ".length() << "   ".length();
	}

	private static void initMessages() {
		messages = new String[constants[2]];
		messages[constants[0]] = FieldLocatorTypes.decryptDes("MNk2VD2fv1wIydGrSKLR0scMP86oKLag8Cyt/ao0iHM=", "TkHET");
		messages[constants[1]] = FieldLocatorTypes.decryptBlowfish(
				"Rpf0/kNO7o1ThykCGCB5ZxN5jHVF7qsqPu9vTVSrneZK+tPsqvt1WsDfzp5MwCBxZZUZStE+fzc=", "hDQlF");
	}

	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}

	public FieldLocatorTypes(final Class cls, final Class[] preFieldTypes, final Class fieldType,
			final Class[] postFieldTypes, final String fieldName) {
		final Field[] fields = cls.getDeclaredFields();
		final List<Class> fieldTypes = new ArrayList<>();
		int j = constants[0];
		while (!FieldLocatorTypes.isAtLeast(j, fields.length)) {
			fieldTypes.add(fields[j].getType());
			++j;
		}

		final List<Class> reference = new ArrayList<>();
		// Either list may be empty; the sequence is pre types, the field's type, then post types.
		reference.addAll(Arrays.asList(preFieldTypes));
		reference.add(fieldType);
		reference.addAll(Arrays.asList(postFieldTypes));
		// Class equality is identity, so types must match exactly.
		final int index = Collections.indexOfSubList(fieldTypes, reference);
		// No match: logs and leaves field null.
		if (FieldLocatorTypes.isNegative(index)) {
			Log.log(String.valueOf(new StringBuilder(FieldLocatorTypes.messages[FieldLocatorTypes.constants[0]])
					.append(fieldName)));
			return;
		}

		// The type sequence must occur only once
		final List subFieldTypes = fieldTypes.subList(index + FieldLocatorTypes.constants[1], fieldTypes.size());
		// Searching from index + 1 also catches overlapping repeats; e.g. types [int, String, int,
		// String] with pre [int] and type String match again at 2, so field stays null.
		final int repeatIndex = Collections.indexOfSubList(subFieldTypes, reference);
		if (FieldLocatorTypes.isNonNegative(repeatIndex)) {
			Log.log(String.valueOf(new StringBuilder(FieldLocatorTypes.messages[FieldLocatorTypes.constants[1]])
					.append(fieldName)));
			return;
		}

		// E.g. types [boolean, String, int, String] with pre [String], type int and post [String]
		// give index 1 and field index 2.
		final int fieldIndex = index + preFieldTypes.length;
		// Unlike FieldLocatorType, setAccessible is not called here.
		this.field = fields[fieldIndex];
	}

	@Override
	public Field getField() {
		return this.field;
	}

	private static boolean isAtLeast(final int n1, final int n2) {
		return n1 >= n2;
	}

	private static boolean isNegative(final int n) {
		return n < 0;
	}

	static {
		FieldLocatorTypes.initConstants();
		FieldLocatorTypes.initMessages();
	}
}
