/*
 * Keeps a last-in, first-out stack of Program objects capped at a fixed depth, and throws
 * RuntimeException on overflow or on popping an empty stack. The messages for both errors come
 * from a static string table, which the static initializer fills by Base64-decoding and AES or
 * Blowfish decrypting stored strings. Before that it fills an int table of limits and indices that
 * the other members read.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProgramStack {
	/**
	 * The deque's last element is the top of the stack, and push and pop both work on that end.
	 */
	public Deque<Program> stack = new ArrayDeque<Program>();

	public void push(Program programIn) {
		this.stack.addLast(programIn);

		// The new program is added before the size check, so with the limit of 100 the 101st push
		// throws while that program is already in the deque.
		if (this.stack.size() > intTable[0]) {
			throw new RuntimeException(new StringBuilder(stringTable[intTable[1]]).append(this.stack.size()).toString());
		}
	}

	public Program pop() {
		if (this.stack.isEmpty()) {
			throw new RuntimeException(stringTable[intTable[2]]);
		} else {
			return this.stack.pollLast();
		}
	}
	static {
		// The int table has to be filled first, because building the string table reads its size
		// and slots from it.
		InitializeIntTable();
		InitializeStringTable();
	}

	private static String decryptAes(final String input, final String key) {
		try {
			// The key is hashed with SHA-256 to give a 32-byte AES key, whatever the length of the
			// key string.
			final byte[] array = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(array, "AES");
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(intTable[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(final String input, final String key) {
		try {
			final byte[] array = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKeySpec = new SecretKeySpec(array, "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intTable[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static int[] intTable;
	private static String[] stringTable;

	private static void InitializeIntTable() {
		// index 0 holds the maximum stack depth, index 3 the cipher decrypt mode
		(intTable = new int[4])[0] = 100;
		intTable[1] = 0;
		intTable[2] = 1;
		intTable[3] = 2;
	}

	private static void InitializeStringTable() {
		stringTable = new String[intTable[3]];
		stringTable[intTable[1]] = decryptAes("", "");
		stringTable[intTable[2]] = decryptBlowfish("", "");
	}
}
