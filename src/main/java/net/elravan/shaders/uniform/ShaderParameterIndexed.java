/*
 * A float expression that reads one value of a ShaderParameterFloat at a fixed pair of indices.
 * eval passes index1 and index2 to the parameter, and toString names the parameter plus whichever
 * index names it defines. The shorter constructors fill missing indices with intConstants[0].
 * Separator strings for toString come from a static table decoded at class load, after the int
 * table that gives their slots, the table size and the cipher mode.
 */
package net.elravan.shaders.uniform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloat;

public class ShaderParameterIndexed implements IExpressionFloat
{
	/**
	 * Read by the constructors, so the static block fills it before any instance exists.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;
    public ShaderParameterFloat type;
    /**
     * Used as an index into getIndexNames1 in toString; nothing here checks its range, so an
     * out-of-range value throws there.
     */
    public int index1;
    public int index2;

    public ShaderParameterIndexed(final ShaderParameterFloat type)
    {
        // Both indices default to the same table entry.
        this(type, ShaderParameterIndexed.intConstants[0], ShaderParameterIndexed.intConstants[0]);
    }

    public ShaderParameterIndexed(final ShaderParameterFloat type, final int index1)
    {
        this(type, index1, ShaderParameterIndexed.intConstants[0]);
    }

    public ShaderParameterIndexed(final ShaderParameterFloat type, final int index1, final int index2)
    {
        this.type = type;
        this.index1 = index1;
        this.index2 = index2;
    }

    @Override
	public ExpressionType getExpressionType()
    {
        return ExpressionType.FLOAT;
    }

    @Override
	public float eval()
    {
        // Both indices are passed on every call, even when the parameter defines no index names.
        return this.type.eval(this.index1, this.index2);
    }

    @Override
	public String toString()
    {
        // Three cases: without a first name array only the parameter prints; with only the first,
        // separator intConstants[0] and names1[index1] follow; with both, separator
        // intConstants[1], names1[index1], separator intConstants[2] and names2[index2] follow.
        return isNull(this.type.getIndexNames1()) ? (this.type + "") : (isNull(this.type.getIndexNames2()) ? (this.type + ShaderParameterIndexed.stringConstants[ShaderParameterIndexed.intConstants[0]] + this.type.getIndexNames1()[this.index1]) : (this.type + ShaderParameterIndexed.stringConstants[ShaderParameterIndexed.intConstants[1]] + this.type.getIndexNames1()[this.index1] + ShaderParameterIndexed.stringConstants[ShaderParameterIndexed.intConstants[2]] + this.type.getIndexNames2()[this.index2]));
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    // Decodes Base64 text and XORs each character with the repeating key
    private static String decodeXor(final String data, final String key) {
        // The XOR works on UTF-16 chars of the decoded text, and n wraps with modulo over the key
        // length, so a 2-char key alternates key chars 0 and 1.
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int n = ShaderParameterIndexed.intConstants[0];
        final char[] array;
        final int length = (array = decoded.toCharArray()).length;
        for (int i = ShaderParameterIndexed.intConstants[0]; isLessThan(i, length); ++i) {
            final char c = array[i];
            sb.append((char)(c ^ key.charAt(n % key.length())));
            ++n;
            "".length();
            if ("   ".length() + " ".length() - " ".length() + " ".length() != "   ".length() + " ".length() - " ".length() + " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static String decryptAes(String data, final String key) {
        try {
            // The whole digest of the UTF-8 key is the AES key; any exception, including a bad key
            // size, is printed and null returned.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ShaderParameterIndexed.intConstants[2], secretKeySpec);
            final String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypted;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLessThan(final int value, final int bound) {
        return value < bound;
    }
    
    private static void initIntConstants() {
        (ShaderParameterIndexed.intConstants = new int[4])[0] = ((0x7A ^ 0x55) & ~(0x1F ^ 0x30));
        ShaderParameterIndexed.intConstants[1] = " ".length();
        ShaderParameterIndexed.intConstants[2] = (" ".length() << " ".length());
        ShaderParameterIndexed.intConstants[3] = "   ".length();
    }
    
    private static void initStringConstants() {
        (ShaderParameterIndexed.stringConstants = new String[ShaderParameterIndexed.intConstants[3]])[ShaderParameterIndexed.intConstants[0]] = decodeXor("", "");
        ShaderParameterIndexed.stringConstants[ShaderParameterIndexed.intConstants[1]] = decodeXor("", "");
        ShaderParameterIndexed.stringConstants[ShaderParameterIndexed.intConstants[2]] = decryptAes("", "");
    }
    
    static {
        // initIntConstants must run first, since the string table's size and slots come from it.
        initIntConstants();
        initStringConstants();
    }
}
