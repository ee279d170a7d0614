/*
 * Evaluates one float-valued function node in an expression tree. eval checks the FunctionType:
 * for SMOOTH with a non-constant first argument it runs the value through a Smoother slot that
 * each instance allocates once and then reuses. Every other case, including SMOOTH on a constant,
 * goes to type.evalFloat with the same argument array. The static initializer decrypts one string
 * at class load, and toString appends it to the type name.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.shaders.uniform.Smoother;

public class FunctionFloat
implements IExpressionFloat {
    /**
     * A value of -1 means no smoother slot yet; eval replaces it on the first non-constant SMOOTH
     * call, so later calls reuse the same slot.
     */
    public int smoothId = -1;
    public IExpression[] arguments;
    public FunctionType type;
    private static String[] strings;

    public FunctionFloat(FunctionType type, IExpression[] arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }

    @Override
    public float eval() {
        IExpression[] args = this.arguments;
        switch (this.type) {
            case SMOOTH: {
                // A ConstantFloat first argument breaks out to type.evalFloat, and no smoother
                // slot is allocated.
                if (!(args[0] instanceof ConstantFloat)) {
                    float fadeDown;
                    float fadeUp;
                    float value = FunctionFloat.evalFloat(args, 0);
                    if (args.length > 1) {
                        fadeUp = FunctionFloat.evalFloat(args, 1);
                    } else {
                        fadeUp = 1.0f;
                    }
                    if (args.length > 2) {
                        fadeDown = FunctionFloat.evalFloat(args, 2);
                    } else {
                        // SMOOTH(x, 0.5) gives fadeUp 0.5 and fadeDown 0.5; SMOOTH(x) gives 1.0
                        // for both.
                        fadeDown = fadeUp;
                    }
                    // Allocate a smoother slot on first use
                    if (this.smoothId < 0) {
                        this.smoothId = Smoother.getNextId();
                    }
                    return Smoother.getSmoothValue(this.smoothId, value, fadeUp, fadeDown);
                }
                break;
            }
            default:
                break;
        }
        return this.type.evalFloat(this.arguments);
    }

    public static float evalFloat(IExpression[] arguments, int index) {
        // The cast throws ClassCastException for a non-float argument, and an index past the array
        // end throws ArrayIndexOutOfBoundsException.
        return ((IExpressionFloat)arguments[index]).eval();
    }

    @Override
    public String toString() {
        // If decryption failed, strings[0] is null and StringBuilder appends the text "null".
        return new StringBuilder(String.valueOf(this.type)).append(strings[0]).toString();
    }

    private static void initStrings() {
        FunctionFloat.strings = new String[1];
        FunctionFloat.strings[0] = FunctionFloat.decrypt("X3ZfMYtLKZ8xdDuYdsyVLA==", "zxIcP");
    }

    // Decodes Base64 text and decrypts it with an AES key derived from the SHA-256 of the given key string
    private static String decrypt(String encrypted, String key) {
        try {
            // The 32-byte SHA-256 digest of the key string gives an AES-256 key; plain "AES" uses
            // the provider's default mode and padding.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // Any failure prints the stack trace and returns null, and that null is then stored in
            // strings.
            return null;
        }
    }

    static {
        FunctionFloat.initStrings();
    }
}
