/*
 * Supplies a shader pack whose resources come from the classpath beside this class. A static
 * initializer builds an int table, then a string table indexed by it, so getName returns a slot
 * fixed at class load and hasDirectory reports false for every name.
 */
package net.elravan.shaders;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShaderPackDefault implements IShaderPack {

    private static String stringConstants[];

    /**
     * Key is the SHA-256 of the UTF-8 password; input is Base64-decoded and decrypted with the
     * provider's default AES mode and padding. Any exception is printed and null returned.
     */
    private static String decryptAes(String encrypted, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(
                            password.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getName() {
        return stringConstants[intConstants[0]];
    }

    @Override
    public boolean hasDirectory(String name) {
        return intConstants[0] != 0;
    }

    @Override
    public void close() {

    }

    @Override
    public InputStream getResourceAsStream(String path) {
        // Relative paths resolve against this class's package; a missing resource yields null.
        return ShaderPackDefault.class.getResourceAsStream(path);
    }

    private static int intConstants[];

    static {
        // Must run first: initStringConstants sizes and indexes its array from intConstants.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // evaluates to 0
        intConstants[0] = (0xa0 ^ 0xa9 ^ 3 << 3) & ((0x5e ^ 0x4d) << 3 ^ 99 + 65 - 106 + 79 ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptAes("", "");
    }

}
