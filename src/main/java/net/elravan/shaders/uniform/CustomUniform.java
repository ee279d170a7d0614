/*
 * Binds a named uniform of a given UniformType to an expression. The constructor asks the type for
 * a matching ShaderUniformBase, setProgram passes a program id to it, and update has the type
 * evaluate the expression into it. A runtime failure during update is logged and the uniform is
 * disabled. Text for the log lines and toString comes from a string table decoded when the class
 * loads, after the int table that sizes it and picks its entries.
 */
package net.elravan.shaders.uniform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.expr.IExpression;
import net.elravan.shaders.SMCLog;

public class CustomUniform
{
	/**
	 * Filled first, because the string table's size, the decoders' start index, the DES key length
	 * and the cipher mode are all read from it.
	 */
	private static int[] intConstants;
	/**
	 * Sized by intConstants[4]; a slot whose DES or AES decode throws holds null.
	 */
	private static String[] stringConstants;
    public String name;
    public UniformType type;
    public ShaderUniformBase shaderUniform;
    public IExpression expression;

    @Override
	public String toString()
    {
        // Lower-cased type name, then the table string at intConstants[3] as a separator, then the
        // uniform name.
        return this.type.name().toLowerCase() + stringConstants[intConstants[3]] + this.name;
    }

    public ShaderUniformBase getShaderUniform()
    {
        return this.shaderUniform;
    }

    public void update()
    {
        // Uniforms that report not defined are skipped, so their expression is not evaluated.
        if (isNonZero(this.shaderUniform.isDefined() ? 1 : 0))
        {
            try
            {
                this.type.updateUniform(this.expression, this.shaderUniform);
            }
            catch (RuntimeException e)
            {
                // Only runtime exceptions are caught; after two log lines naming the uniform and
                // the exception class and message, the uniform is disabled and a third line is
                // logged.
                SMCLog.severe(stringConstants[intConstants[0]] + this.shaderUniform.getName());
                SMCLog.severe(e.getClass().getName() + stringConstants[intConstants[1]] + e.getMessage());
                this.shaderUniform.disable();
                SMCLog.severe(stringConstants[intConstants[2]] + this.shaderUniform.getName());
            }
        }
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    public void reset()
    {
        // Resets only the shader uniform; name, type and expression are kept.
        this.shaderUniform.reset();
    }

    public UniformType getType()
    {
        return this.type;
    }

    public CustomUniform(final String name, final UniformType type, final IExpression expression)
    {
        this.name = name;
        this.type = type;
        this.expression = expression;
        // The type builds the uniform from the name, so type must be non-null here.
        this.shaderUniform = type.makeShaderUniform(name);
    }

    public String getName()
    {
        return this.name;
    }

    public void setProgram(final int program)
    {
        this.shaderUniform.setProgram(program);
    }

    public IExpression getExpression()
    {
        return this.expression;
    }
    
    private static String decryptAes(String data, final String key)
    {
        try {
            // The key is the digest of the UTF-8 key text, used whole as the AES key, so the
            // digest length has to be a valid AES key size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            final Cipher cipher = Cipher.getInstance("AES");
            // The cipher mode number is taken from the int table.
            cipher.init(CustomUniform.intConstants[2], secretKeySpec);
            // Base64-decodes the data, decrypts it and reads the bytes as UTF-8; any exception is
            // printed and null returned.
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
    
    // Decodes Base64 text and XORs each character with the repeating key
    private static String decodeXor(final String data, final String key) {
        // The XOR works on the UTF-16 chars of the decoded text, not its bytes, and n wraps with
        // modulo, so with a 3-char key the char at position 4 uses key char 1.
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int n = CustomUniform.intConstants[0];
        final char[] array;
        final int length = (array = decoded.toCharArray()).length;
        for (int i = CustomUniform.intConstants[0]; isLessThan(i, length); ++i) {
            final char c = array[i];
            sb.append((char)(c ^ key.charAt(n % key.length())));
            ++n;
            "".length();
            if (" ".length() != " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDes(String data, final String key)
    {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants[5] bytes before it is
            // used as the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CustomUniform.intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CustomUniform.intConstants[2], secretKeySpec);
            final String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypted;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static void initIntConstants() {
        (CustomUniform.intConstants = new int[6])[0] = ((98 + 64 - 150 + 115 ^ (0xB4 ^ 0x9B) << " ".length()) & (0x75 ^ 0x44 ^ " ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()));
        CustomUniform.intConstants[1] = " ".length();
        CustomUniform.intConstants[2] = (" ".length() << " ".length());
        CustomUniform.intConstants[3] = "   ".length();
        CustomUniform.intConstants[4] = (" ".length() << (" ".length() << " ".length()));
        CustomUniform.intConstants[5] = (" ".length() << "   ".length());
    }
    
    private static void initStringConstants() {
        (CustomUniform.stringConstants = new String[CustomUniform.intConstants[4]])[0] = decryptDes("", "");
        CustomUniform.stringConstants[1] = decodeXor("", "");
        CustomUniform.stringConstants[2] = decodeXor("", "");
        CustomUniform.stringConstants[3] = decryptAes("", "");
    }
    
    static {
        // Order matters: initStringConstants and both decoders read intConstants, so it must be
        // filled first.
        initIntConstants();
        initStringConstants();
    }
}
