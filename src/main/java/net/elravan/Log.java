/*
 * Provides static logging helpers over one Log4j logger. Each helper puts a fixed prefix from a
 * string table in front of the message and then calls info, warn or error. The static block fills
 * a table of small indices first. It then builds the string table by passing each entry through
 * one of four decoders: a repeating-key XOR, or Base64 followed by DES, AES or an unnamed cipher
 * in decrypt mode. Last, it creates the logger and sets a flag from a system property. Every
 * public method reads both tables, so none of them can run before the static block finishes.
 */
package net.elravan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log {
    // Message prefixes and property names, decoded once at class load
    private static String[] stringTable;
    /**
     * Holds the indices 0 to 9, used to address stringTable and, at index 2, to give the cipher
     * mode; it must be filled before stringTable because initStringTable and every decoder read
     * it.
     */
    private static int[] intTable;
    /**
     * Decides whether detail() writes anything; it is set once in the static block from a system
     * property comparison.
     */
    private static final boolean assertionsOff;
    public static final Logger LOGGER;

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start at intTable[0], which is 0, and advance together, so the key
        // position always equals the character position.
        int keyIndex = intTable[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (Log.lessThan(i, length)) {
            char c = chars[i];
            // The modulo repeats the key: with a 3-character key, the character at position 4 is
            // XORed with keyChars[1].
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    public static void warn(String message, Throwable throwable) {
        // Prefix slot 6 is used for warnings that carry a throwable, while the one-argument warn
        // uses slot 5.
        LOGGER.warn(String.valueOf(new StringBuilder(stringTable[intTable[6]]).append(message)), throwable);
    }

    public static void detail(String message) {
        // Logs at info level only when assertionsOff is true; otherwise the message is dropped.
        if (Log.isNonZero(assertionsOff ? 1 : 0)) {
            LOGGER.info(String.valueOf(new StringBuilder(stringTable[intTable[3]]).append(message)));
        }
    }

    private static void initStringTable() {
        // intTable[9] is 9, which gives slots 0 to 8, one for each assignment below; slots 0 to 2
        // feed the property lookup in the static block and slots 3 to 8 are the message prefixes.
        stringTable = new String[intTable[9]];
        Log.stringTable[intTable[0]] = Log.decodeXor("", "");
        Log.stringTable[intTable[1]] = Log.decryptCipher("", "");
        Log.stringTable[intTable[2]] = Log.decryptCipher("", "");
        Log.stringTable[intTable[3]] = Log.decryptDes("", "");
        Log.stringTable[intTable[4]] = Log.decryptAes("", "");
        Log.stringTable[intTable[5]] = Log.decryptDes("", "");
        Log.stringTable[intTable[6]] = Log.decryptDes("", "");
        Log.stringTable[intTable[7]] = Log.decryptAes("", "");
        Log.stringTable[intTable[8]] = Log.decryptAes("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to intTable[8] bytes, which is 8 (DES's key length), or
            // zero-padded up to that if it is shorter.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE, so the Base64-decoded input is
            // decrypted.
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, from the digest lookup to the padding check, is printed and becomes a
            // null result, and that null is stored in stringTable as is.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static void initIntTable() {
        intTable = new int[10];
        Log.intTable[0] = 0;
        // Each entry equals its own index: 0^1 is 1, 1<<1 is 2, 2^1 is 3 and 1<<(1<<1) is 4.
        Log.intTable[1] = 0 ^ 1;
        Log.intTable[2] = 1 << 1;
        Log.intTable[3] = 2 ^ 1;
        Log.intTable[4] = 1 << (1 << 1);
        Log.intTable[5] = 5;
        Log.intTable[6] = 6;
        Log.intTable[7] = 7;
        Log.intTable[8] = 8;
        Log.intTable[9] = 9;
    }

    public static void dbg(String message) {
        // Uses prefix slot 4 at info level; log() also routes here.
        LOGGER.info(String.valueOf(new StringBuilder(stringTable[intTable[4]]).append(message)));
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public static void error(String message, Throwable throwable) {
        // Prefix slot 8 is for errors that carry a throwable; the one-argument error uses slot 7.
        LOGGER.error(String.valueOf(new StringBuilder(stringTable[intTable[8]]).append(message)), throwable);
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            // Unlike decryptDes, this uses the full digest as the key, with no trimming.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static void log(String message) {
        // Plain alias for dbg, so both methods share the same prefix.
        Log.dbg(message);
    }

    public static void warn(String message) {
        LOGGER.warn(String.valueOf(new StringBuilder(stringTable[intTable[5]]).append(message)));
    }

    static {
        // The order matters: initStringTable indexes through intTable, and the assertionsOff line
        // reads stringTable, so reordering these calls would fail at class load.
        Log.initIntTable();
        Log.initStringTable();
        LOGGER = LogManager.getLogger();
        // Reads the property named by slot 0, with slot 1 as its default, and sets the flag when
        // the result equals slot 2; if the property is not set, the flag depends only on slots 1
        // and 2.
        assertionsOff = System.getProperty(stringTable[intTable[0]], stringTable[intTable[1]]).equals(stringTable[intTable[2]]);
    }

    public static void error(String message) {
        LOGGER.error(String.valueOf(new StringBuilder(stringTable[intTable[7]]).append(message)));
    }
}
