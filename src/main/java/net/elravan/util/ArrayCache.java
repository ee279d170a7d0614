/*
 * Pools arrays of one element type for reuse. allocate takes the most recently freed array from
 * the shared deque or builds a new one, and free returns arrays to it up to maxCacheSize. Both
 * methods synchronize on the instance to guard the deque.
 */
package net.elravan.util;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ArrayCache {
	public Class elementClass;
	public int maxCacheSize;
	/**
	 * Returns the last freed array only if it holds at least size elements, so a cached length-16
	 * array answers a request for 10. A shorter one is dropped, not re-queued. Contents are never
	 * cleared.
	 */
	public synchronized Object allocate(int size) {
		Object array = cache.pollLast();
		if (!isNotNull(array) || isLessThan(Array.getLength(array), size)) {
			array = Array.newInstance(elementClass, size);
		}
		return array;
	}

	public synchronized void free(Object array) {
		if (isNotNull(array)) {
			Class arrayClass = array.getClass();
			// Matches the component type by identity, so a String[] is rejected when elementClass
			// is Object.
			if (isNotSame(arrayClass.getComponentType(), elementClass)) {
				throw new IllegalArgumentException(messages[constants[0]]);
			} else {
				// Once the deque holds maxCacheSize arrays, further frees are discarded; a cap of
				// zero caches nothing.
				if (isLessThan(cache.size(), maxCacheSize)) {
					cache.add(array);
					"".length();
				}
			}
		}
	}

	/**
	 * Hashes key with SHA-256 into an AES key and Base64-decodes text before decrypting. Any
	 * failure prints the trace and returns null.
	 */
	private static String decryptAes(String text,
			String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(constants[2], secretKeySpec);
			byte[] decoded = Base64.getDecoder()
					.decode(text.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(decoded);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static int[] constants;
	private static String[] messages;

	private static void initMessages() {
		messages = new String[constants[1]];
		messages[constants[0]] = decryptAes(
				"JVB2WgU43hryXTYBxm/bs45qZnsIqA+vgiP2tq4fpjs=", "IkZWt");
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = (0x47 ^ 2 ^ (0xb ^ 0x18) << (" ".length()
				<< " ".length()))
				<< "   ".length()
				& ((" ".length() << (" ".length()
						<< " ".length()) ^ (0x67 ^ 0x6a))
						<< "   ".length()
						^ -" ".length());
		constants[" ".length()] = " ".length();
		constants[" ".length() << " ".length()] = " ".length() << " ".length();
	}

	static {
		// initMessages reads the constants table, so this order is required.
		initConstants();
		initMessages();
	}

	public ArrayCache(Class elementClass, int maxCacheSize) {
		this.elementClass = null;
		this.maxCacheSize = constants[0];
		cache = new ArrayDeque();
		this.elementClass = elementClass;
		this.maxCacheSize = maxCacheSize;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	public ArrayDeque cache;
}
