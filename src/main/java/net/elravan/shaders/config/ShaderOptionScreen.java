/*
 * Builds the display name and description of a shader option that stands for a screen entry. Each
 * is made by placing labels around the option name and passing the result to Shaders.translate.
 * The labels and the small index table used to address them are static state, filled once by the
 * static block. The labels come from two decoding helpers: Base64 with a repeating XOR, and AES
 * decryption.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.shaders.Shaders;

public class ShaderOptionScreen extends ShaderOption
{
    /**
     * Shared by every instance and null until the static block runs; indices holds the slots used
     * to read labels.
     */
    private static String[] labels = null;
    private static int[] indices = null;

    public ShaderOptionScreen(String name)
    {
        // indices[0] evaluates to 0, so every option starts with an empty values array.
        super(name, null, null, new String[indices[0]], null, null);
    }

    @Override
    public String getDescriptionText()
    {
        // The description key is label 1, then the name, then label 2; translate gets null as its
        // second argument.
        String text = labels[indices[1]] + this.getName() + labels[indices[2]];
        return Shaders.translate(text, null);
    }

    @Override
    public String getNameText()
    {
        String text = labels[indices[0]] + this.getName();
        // Unlike the description, the name text passes the option name itself as translate's
        // second argument.
        return Shaders.translate(text, this.getName());
    }
    private static void initStrings() {
        labels = new String[indices[3]];
        labels[indices[0]] = xorDecode("", "");
        labels[indices[1]] = xorDecode("", "");
        labels[indices[2]] = decryptAes("", "");
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encrypted, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
        // The XOR below works on the characters of the UTF-8 decoded text, not on the raw decoded
        // bytes.
        String encodedString = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            // The modulo wraps the key, so with a 3-character key the fifth input character (i =
            // 4) uses key character 4 % 3 = 1.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }
    private static void initIndices() {
        indices = new int[4];
        // Evaluates to 0: 0x25 << 1 is 74 and 0x77 << 1 is 238, and every bit of 74 (64, 8, 2) is
        // also set in 238, so masking with ~238 clears all of them.
        indices[0] = ((0 ^ 0x25) << 1) & (~((0 ^ 0x77) << 1));
        indices[1] = 1;
        indices[2] = 1 << 1;
        indices[3] = 3;
    }
    // Decrypts Base64 input with an AES key derived from the digest of the secret
    private static String decryptAes(final String encryptedBase64, final String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // indices[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(indices[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure in the digest, cipher or Base64 step is printed and turned into a null
            // label.
            e.printStackTrace();
            return null;
        }
    }


    static {
        // Indices must come first, because initStrings sizes the labels array and places each
        // label through them.
        initIndices();
        initStrings();
    }
}
