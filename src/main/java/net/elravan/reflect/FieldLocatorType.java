/*
 * Finds the N-th declared field of a given type in the class supplied by a ReflectorClass, and
 * makes it accessible. The static initializer first fills a small integer table and then decrypts
 * four text fragments, which getField uses only to build its log line when no field matches.
 * getField looks the field up again on every call and returns null on a miss, a null class or any
 * thrown error.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.Log;

public class FieldLocatorType implements IFieldLocator {

	/**
	 * Takes an encrypted Base64 string and a key as parameters and returns the
	 * Blowfish-decrypted string, or null on failure
	 */
	private static String decryptBlowfish(final String cipherText, final String key) {
		// The key is the MD5 digest of the UTF-8 key text, which is 16 bytes. constants[2] is 2,
		// the value of Cipher.DECRYPT_MODE. Any exception, such as bad Base64, bad padding or a
		// null argument, is printed and null is returned.
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			final byte[] digestKey = md.digest(keyBytes);

			final SecretKeySpec secretKeySpec = new SecretKeySpec(digestKey, "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], secretKeySpec);

			final byte[] cipherTextBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedTextBytes = cipher.doFinal(cipherTextBytes);

			return new String(decryptedTextBytes, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes an encrypted Base64 string and a key as parameters and returns the
	 * DES-decrypted string, or null on failure
	 */
	private static String decryptDes(final String cipherText, final String key) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			final byte[] digestKey = md.digest(keyBytes);

			// Extract only the first 8 bytes (64 bits) of the MD5 hash
			final int desKeySize = 8;
			final byte[] desKeyBytes = Arrays.copyOf(digestKey, desKeySize);

			final SecretKeySpec secretKeySpec = new SecretKeySpec(desKeyBytes, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKeySpec);

			final byte[] cipherTextBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedTextBytes = cipher.doFinal(cipherTextBytes);

			return new String(decryptedTextBytes, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes an encrypted Base64 string and a key as parameters and returns the
	 * AES-decrypted string, or null on failure
	 */
	private static String decryptAes(final String cipherText, final String key) {
		try {
			// SHA-256 yields 32 bytes, so this decrypts with a 256-bit AES key.
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
			final byte[] digestKey = md.digest(keyBytes);

			final SecretKeySpec secretKeySpec = new SecretKeySpec(digestKey, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(constants[2], secretKeySpec);

			final byte[] cipherTextBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
			final byte[] decryptedTextBytes = cipher.doFinal(cipherTextBytes);

			return new String(decryptedTextBytes, StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public ReflectorClass reflectorClass = null;
	public Class targetFieldType;
	public int targetFieldIndex;
	private static String[] messages;

	private static int[] constants;

	private static void initConstants() {
		// Each slot is computed from string lengths: x & ~x is 0, and " " has length 1. Traced,
		// the slots hold 0, 1, 2, 3, 1<<2 = 4 and 1<<3 = 8.
		constants = new int[6];
		constants[0] = ' ' & ~' ';
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = " ".length() << "   ".length();
	}

	private static void initMessages() {
		// The array is sized by constants[4], which is 4, so slots 0 to 3 are all filled. A slot
		// is null if its decryption failed.
		messages = new String[constants[4]];
		messages[constants[0]] = FieldLocatorType
				.decryptBlowfish("dVrAnXV9dXPh1Zpd+sifQcUVqwKCXg1XfgQUw8q+/bE=", "WuXzU");
		messages[constants[1]] = FieldLocatorType.decryptAes("YoMqVT/EgEJ0nGXyfGC1sw==", "OKfgz");
		messages[constants[2]] = FieldLocatorType.decryptDes("/kFqXWzrqDNbwdbIAh+qlw==", "FIwqV");
		messages[constants[3]] = FieldLocatorType.decryptAes("A7zL5YeGQ9kIoJJBt0UCyw==", "cUWGc");
	}

	private static boolean isSame(final Object obj1, final Object obj2) {
		return obj1 == obj2;
	}

	private static boolean isNull(final Object obj) {
		return obj == null;
	}

	private static boolean intEquals(final int n1, final int n2) {
		return n1 == n2;
	}

	static {
		// Constants must be set first, because initMessages indexes the array and every decrypt
		// helper passes constants[2] as the cipher mode.
		FieldLocatorType.initConstants();
		FieldLocatorType.initMessages();
	}

	private static boolean isAtLeast(final int n1, final int n2) {
		return n1 >= n2;
	}

	public FieldLocatorType(final ReflectorClass reflectorClass, final Class targetFieldType,
			final int targetFieldIndex) {
		this.targetFieldType = null;
		this.reflectorClass = reflectorClass;
		this.targetFieldType = targetFieldType;
		this.targetFieldIndex = targetFieldIndex;
	}

	public FieldLocatorType(final ReflectorClass reflectorClass, final Class targetFieldType) {
		// The index defaults to constants[0], which is 0, so this selects the first declared field
		// of the type.
		this(reflectorClass, targetFieldType, FieldLocatorType.constants[0]);
	}

	@Override
	public Field getField() {
		// The class is fetched on every call, so the result follows whatever reflectorClass
		// returns at that moment. A null class returns null without logging.
		final Class cls = this.reflectorClass.getTargetClass();
		if (FieldLocatorType.isNull(cls)) {
			return null;
		} else {
			try {
				final Field[] fields = cls.getDeclaredFields();
				// i counts the fields of the target type seen so far, and j walks the declared
				// fields. For fields [int a, String b, int c] with type int and index 1: j=0
				// matches with i=0, so i becomes 1. Then j=2 matches with i=1 and c is returned.
				int i = FieldLocatorType.constants[0];
				int j = FieldLocatorType.constants[0];
				while (!FieldLocatorType.isAtLeast(j, fields.length)) {
					final Field field = fields[j];
					// Class objects are compared by identity, so an int field matches only
					// int.class and not Integer.class. A subtype or a supertype never matches.
					if (FieldLocatorType.isSame(field.getType(), this.targetFieldType)) {
						if (FieldLocatorType.intEquals(i, this.targetFieldIndex)) {
							// constants[1] is 1, so this calls setAccessible(true).
							field.setAccessible(FieldLocatorType.constants[1] != 0);
							return field;
						}

						++i;
					}
					++j;
				}

				// On a miss, the line alternates the four decrypted fragments with the class name,
				// the target type and the index. It is logged before returning null.
				Log.log(String.valueOf(new StringBuilder(FieldLocatorType.messages[FieldLocatorType.constants[0]])
						.append(cls.getName()).append(FieldLocatorType.messages[FieldLocatorType.constants[1]])
						.append(this.targetFieldType).append(FieldLocatorType.messages[FieldLocatorType.constants[2]])
						.append(this.targetFieldIndex).append(FieldLocatorType.messages[FieldLocatorType.constants[3]])));
				return null;
			} catch (final SecurityException e) {
				e.printStackTrace();
				return null;
			} catch (final Throwable e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
