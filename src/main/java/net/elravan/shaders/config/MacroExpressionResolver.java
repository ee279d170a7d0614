/*
 * Resolves the identifiers found in shader preprocessor expressions against a map from macro names
 * to values. When a name starts with the prefix held in stringTable, getExpression returns a
 * boolean constant that is true when the rest of the name is a key in the map. Any other name is
 * followed through the map from alias to alias and then parsed as an integer, which becomes a
 * float constant. The static initializer fills intConstants before stringTable, because both
 * decoders and every table index read intConstants.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.expr.ConstantFloat;
import net.elravan.expr.FunctionBool;
import net.elravan.expr.FunctionType;
import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionResolver;

public class MacroExpressionResolver implements IExpressionResolver {
    /**
     * Macro names and their values; getExpression reads it without a null check, so it must be
     * non-null by the time any expression is resolved.
     */
    public Map<String,String> mapMacroValues = null;
    /**
     * Index and mode values shared by the decoders and the stringTable lookups; filled first in
     * the static block.
     */
    private static int[] intConstants;
    private static String[] stringTable;
    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key's characters,
     * cycling through the key.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[0];
        while (MacroExpressionResolver.isLessThan(i, length)) {
            char c = chars[i];
            // The modulo wraps the key, so with a three-character key the characters use key
            // positions 0, 1, 2, 0, 1 and so on.
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public IExpression getExpression(String name) {
        String prefix = stringTable[intConstants[0]];
        if (MacroExpressionResolver.isNonZero(name.startsWith(prefix) ? 1 : 0)) {
            String macroName = name.substring(prefix.length());
            // Only presence is tested, so a key mapped to any value, including one equal to the
            // key, yields TRUE.
            return MacroExpressionResolver.isNonZero(this.mapMacroValues.containsKey(macroName) ? 1 : 0) ? new FunctionBool(FunctionType.TRUE,null) : new FunctionBool(FunctionType.FALSE,null);
        }
        // Follow macro aliases until a value is reached that is not itself a macro
        while (!MacroExpressionResolver.isZero(this.mapMacroValues.containsKey(name) ? 1 : 0)) {
            String value = this.mapMacroValues.get(name);
            // A null value ends the chain, leaving name as the last key found.
            if (!MacroExpressionResolver.isNotNull(value)) break;
            // A value equal to its own key ends the chain; any other value becomes the next name
            // to look up.
            if (!MacroExpressionResolver.isNonZero(value.equals(name) ? 1 : 0)) {
                name = value;
                continue;
            }
            break;
        }
        // Integer.MIN_VALUE is the failure sentinel, so a name that literally parses to that value
        // is treated as unparseable too.
        int number = Config.parseInt(name, Integer.MIN_VALUE);
        if (MacroExpressionResolver.isEqual(number, Integer.MIN_VALUE)) {
            Config.warn(String.valueOf(new StringBuilder(stringTable[intConstants[1]]).append(name)));
            return new ConstantFloat(0.0f);
        }
        // The int is widened to float, so values above 2^24 lose precision, for example 16777217
        // becomes 16777216.0f.
        return new ConstantFloat(number);
    }

    /**
     * Hashes the key with MessageDigest to form the AES key and decrypts the Base64 input; mode
     * intConstants[2] is 2, which is Cipher.DECRYPT_MODE. Any failure prints the stack trace and
     * returns null, so a table slot can end up null.
     */
    private static String aesDecrypt(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Keeps the caller's map by reference, so later changes to it are seen by getExpression.
     */
    public MacroExpressionResolver(Map<String,String> map) {
        this.mapMacroValues = map;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static void initStringTable() {
        // Two slots, one for the name prefix and one for the warning text.
        stringTable = new String[intConstants[2]];
        MacroExpressionResolver.stringTable[intConstants[0]] = MacroExpressionResolver.aesDecrypt("", "");
        MacroExpressionResolver.stringTable[intConstants[1]] = MacroExpressionResolver.xorDecode("", "");
    }

    static {
        // Must run first: initStringTable indexes by intConstants and aesDecrypt reads its cipher
        // mode from it.
        MacroExpressionResolver.initIntConstants();
        MacroExpressionResolver.initStringTable();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        MacroExpressionResolver.intConstants[0] = (110 + 176 - 170 + 67 ^ (0x9F ^ 0x96) << (1 << (1 << 1))) << 1 & (((0x79 ^ 0x26) << 1 ^ 107 + 83 - 73 + 36) << 1 ^ -1);
        MacroExpressionResolver.intConstants[1] = 1;
        MacroExpressionResolver.intConstants[2] = 1 << 1;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
