/*
 * Represents the absence of a shader pack, with no resources and no directories and only a name
 * decoded once at class load. The static initializer fills intConstants before
 * initStringConstants, which sizes its array and picks its slot from it.
 */
package net.elravan.shaders;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ShaderPackNone implements IShaderPack {

    private static String stringConstants[];

    private static int intConstants[];

    @Override
    public InputStream getResourceAsStream(String path) {
        return null;
    }

    @Override
    public String getName() {
        return stringConstants[intConstants[0]];
    }

    @Override
    public void close() {

    }

    private static void initIntConstants() {
        intConstants = new int[2];
        // evaluates to 0
        intConstants[0] = (0x13 ^ 6) << 1 & ~((0xd3 ^ 0xc6) << 1);
        intConstants[1] = 1;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXor("", "");
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key char at the same
     * position modulo the key length, so key "ab" pairs the third char with 'a' again.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8
        );
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    @Override
    public boolean hasDirectory(String name) {
        return intConstants[0] != 0;
    }

}
