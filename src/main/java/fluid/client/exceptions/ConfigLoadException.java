/*
 * Defines a checked exception that, when constructed, logs its message at FATAL level after a
 * prefix decrypted once in the static initializer. The int array must be filled before the string
 * table, because the table's size and slot index come from it.
 */
package fluid.client.exceptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigLoadException extends Exception {

    /**
     * Decrypts a Base64 AES payload with a key derived from the SHA-256 of the given key text.
     * Returns null if decryption fails.
     */
    private static String decrypt(String encrypted, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            // The AES key is the 32-byte SHA-256 digest of the key text, so key text of any length
            // yields a valid key.
            SecretKeySpec secretKey = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // The payload is Base64-decoded before decryption, and the plaintext bytes are read as
            // UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConfigLoadException(String exceptionMessage) {
        super(exceptionMessage);
        Logger logger = LogManager.getLogger();

        // If stringTable[0] is null, new StringBuilder throws NullPointerException here.
        logger.log(Level.FATAL, String.valueOf(new StringBuilder(stringTable[intConstants[0]]).append(exceptionMessage)));
    }

    private static int[] intConstants;

    private static String[] stringTable;

    static {
        // initStringTable reads intConstants, so this call must come first.
        initIntConstants();
        initStringTable();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // This evaluates to 0: each XOR gives 5, shifting left by one gives 10, and 10 & ~10 is 0.
        intConstants[0] = (0x18 ^ 0x1D) << " ".length() & ~((0x32 ^ 0x37) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
    }

    private static void initStringTable() {
        // The table has one slot, since intConstants[1] is 1.
        stringTable = new String[intConstants[1]];
        stringTable[intConstants[0]] = decrypt("GEni0lVAYP601fccJcJhn8MI968BpNkH+Ay07Psigfw=", "WrMej");

    }
}
