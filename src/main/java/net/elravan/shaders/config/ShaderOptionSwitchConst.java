/*
 * Handles a shader option declared by a source line that matches PATTERN_CONST. parseOption builds
 * an option from the pattern's name, value and description groups, matchesLine tests whether a
 * line declares this option, and getSourceLine rebuilds a line from the current value. A static
 * block fills an index table, decrypts five strings into a shared array, then compiles slot 0 as
 * the pattern. Each of these steps reads what the one before it set. Because indices[0] is 0,
 * options of this class report themselves unused and are created hidden.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.util.StrUtils;

public class ShaderOptionSwitchConst extends ShaderOptionSwitch
{
    public static final Pattern PATTERN_CONST;
    private static String[] strings;
    private static int[] indices;

    public ShaderOptionSwitchConst(String name, String description, String valueDefault, String path)
    {
        super(name, description, valueDefault, path);
    }

    @Override
    public boolean checkUsed()
    {
        // indices[0] is 0, so this always returns false.
        return indices[0] != 0 ? true : false;
    }

    @Override
    public boolean matchesLine(String line)
    {
        Matcher matcher = PATTERN_CONST.matcher(line);

        // A line that does not match returns indices[0] != 0, which is false; a match goes on to
        // test group 1.
        if (this.isZero(matcher.matches() ? 1 : 0)) {
            return indices[0] != 0 ?true : false;
        } else {
            String name = matcher.group(indices[1]);
            // The option's own name is used as a regular expression, so a name containing "."
            // would also match any character in that position.
            return name.matches(this.getName());
        }
    }

    @Override
    public String getSourceLine()
    {
        // Joins strings 1, 2 and 3 around the name and the value, with the value placed once after
        // strings[2] and again after strings[3].
        return strings[indices[1]] + this.getName() + strings[indices[2]] + this.getValue() + strings[indices[3]] + this.getValue();
    }

    public static ShaderOption parseOption(String line, String path)
    {
        Matcher matcher = PATTERN_CONST.matcher(line);

        if (isZero(matcher.matches() ? 1 : 0)) {
            return null;
        } else {
            // Groups 1, 2 and 3 supply name, value and description, since indices 1 to 3 hold 1, 2
            // and 3.
            String name = matcher.group(indices[1]);
            String value = matcher.group(indices[2]);
            String description = matcher.group(indices[3]);

            // A non-matching line, a null name or an empty name all yield null.
            if (isNotNull(name) && isPositive(name.length())) {
                // Strips the prefix held in strings[4] from the path before it is stored.
                path = StrUtils.removePrefix(path, strings[indices[4]]);
                ShaderOption shaderOption = new ShaderOptionSwitchConst(name, description, value, path);
                // indices[0] is 0, so every parsed option starts hidden.
                shaderOption.setVisible(indices[0] != 0);
                return shaderOption;
            }
            return null;
        }
    }

    private static boolean isZero(int var) {
        return var == 0 ? true : false;
    }

    private static boolean isPositive(int var) {
        return var > 0 ? true : false;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null ? true : false;
    }

    // Decrypts Base64 input with an AES key derived from the digest of the key string
    private static String decryptAes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // indices[2] is 2, Cipher.DECRYPT_MODE; any exception is printed and null is returned.
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptAes, differing only in the algorithm names handed to SecretKeySpec and
     * Cipher.getInstance.
     */
    private static String decryptDefaultCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), (""));
            Cipher cipher = Cipher.getInstance("");
            cipher.init(indices[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // indices[5] is 5, one slot per string: slot 0 is the pattern source, slots 1 to 3 are the
        // pieces of getSourceLine, and slot 4 is the path prefix.
        strings = new String[indices[5]];
        strings[indices[0]] = decryptAes("", "");
        strings[indices[1]] = decryptAes("", "");
        strings[indices[2]] = decryptAes("", "");
        strings[indices[3]] = decryptDefaultCipher("", "");
        strings[indices[4]] = decryptDefaultCipher("",
                "");
    }

    private static void initIndices() {
        indices = new int[6];
        // (1 << 1) & (2 << 1) is 2 & 4, which is 0.
        indices[0] = ((0 ^ 1) << (0 ^ 1)) & ((0 ^ 2) << (0 ^ 1));
        indices[1] = 0 ^ 1;
        indices[2] = 0 ^ 2;
        indices[3] = 0 ^ 3;
        indices[4] = 1 << 2;
        indices[5] = 5;
    }

    static {
        // initStrings sizes and fills its array through indices, so the indices must be set first.
        initIndices();
        initStrings();
        // Compiled last, because the pattern text is strings[0].
        PATTERN_CONST = Pattern.compile(strings[indices[0]]);
    }
}
