/*
 * Starts the Minecraft client entry point with ten fixed arguments placed ahead of the user's own.
 * The static initializer first computes an index table, then decodes ten strings through DES, AES,
 * an XOR scheme and a fourth cipher helper. main copies them in order into a ten-slot array and
 * appends the command-line arguments after them. Every cipher helper catches its exceptions and
 * returns null, so a failed string becomes a null argument.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.main.Main;

public class Start {
    /**
     * Evaluates to 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9. Entry 0 is the array size and entries 1 to 10
     * are the indices 0 to 9. Entries 3 and 9 also serve as the cipher mode (2,
     * Cipher.DECRYPT_MODE) and the DES key length (8).
     */
    private static int[] intConstants;
    private static String[] strings;
    
    static {
        initIntConstants();
        // This must run second because initStrings reads intConstants.
        initStrings();
    }
    
    private static String decryptXor(String encrypted, final String key) {
        // The input is Base64 text whose decoded bytes are read as UTF-8 characters before the
        // XOR.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Start.intConstants[1];
        final char[] array;
        final int length = (array = encrypted.toCharArray()).length;
        int i = Start.intConstants[1];
        while (isLess(i, length)) {
            final char encryptedChar = array[i];
            // Key characters repeat cyclically: with a 3-character key, input characters 0, 1, 2
            // and 3 use key characters 0, 1, 2 and 0. A key with no characters makes the modulo
            // throw ArithmeticException for any non-empty input.
            decrypted.append((char)(encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            // null != null is always false, so this return is never taken.
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(decrypted);
    }
    
    private static void initIntConstants() {
        (Start.intConstants = new int[11])[0] = ((0x60 ^ 0x65) << " ".length());
        // The left side evaluates to 88 and the right side to ~88, so the AND yields 0.
        Start.intConstants[1] = ((0xfd ^ 0xa6 ^ (0x3e ^ 0x3b) << (" ".length() << (" ".length() << " ".length())))
                << "   ".length() & ((11 + 37 - -62 + 33 ^ (0x37 ^ 0x16) << (" ".length() << " ".length()))
                << "   ".length() ^ -" ".length()));
        Start.intConstants[2] = " ".length();
        Start.intConstants[3] = (" ".length() << " ".length());
        Start.intConstants[4] = "   ".length();
        Start.intConstants[5] = (" ".length() << (" ".length() << " ".length()));
        Start.intConstants[6] = ((0x7a ^ 0x5d) << " ".length() ^ (0x1c ^ 0x57));
        Start.intConstants[7] = ("   ".length() << " ".length());
        Start.intConstants[8] = ((0xca ^ 0xc5) << " ".length() ^ (0x58 ^ 0x41));
        Start.intConstants[9] = (" ".length() << "   ".length());
        Start.intConstants[10] = ((0xb7 ^ 0xb2) << " ".length() ^ "   ".length());
    }
    
    public static void main(final String[] args) {
        // Ten slots, and slot i receives strings[i] for i from 0 to 9.
        final String[] preInit = new String[Start.intConstants[0]];
        preInit[Start.intConstants[1]] = Start.strings[Start.intConstants[1]];
        preInit[Start.intConstants[2]] = Start.strings[Start.intConstants[2]];
        preInit[Start.intConstants[3]] = Start.strings[Start.intConstants[3]];
        preInit[Start.intConstants[4]] = Start.strings[Start.intConstants[4]];
        preInit[Start.intConstants[5]] = Start.strings[Start.intConstants[5]];
        preInit[Start.intConstants[6]] = Start.strings[Start.intConstants[6]];
        preInit[Start.intConstants[7]] = Start.strings[Start.intConstants[7]];
        preInit[Start.intConstants[8]] = Start.strings[Start.intConstants[8]];
        preInit[Start.intConstants[9]] = Start.strings[Start.intConstants[9]];
        preInit[Start.intConstants[10]] = Start.strings[Start.intConstants[10]];
        // The user's arguments follow the fixed ones in their original order.
        Main.main(concat(preInit, args));
    }
    
    private static boolean isLess(final int a, final int b) {
        return a < b;
    }
    
    private static void initStrings() {
        // Each slot is filled by the helper named on its line, and a null in any slot is passed on
        // to Main unchanged.
        Start.strings = new String[Start.intConstants[0]];
        Start.strings[Start.intConstants[1]] = decryptDes("", "");
        Start.strings[Start.intConstants[2]] = decryptAes("", "");
        Start.strings[Start.intConstants[3]] = decryptDes("", "");
        Start.strings[Start.intConstants[4]] = decryptCipher("", "");
        Start.strings[Start.intConstants[5]] = decryptDes("", "");
        Start.strings[Start.intConstants[6]] = decryptXor("", "");
        Start.strings[Start.intConstants[7]] = decryptAes("", "");
        Start.strings[Start.intConstants[8]] = decryptDes("", "");
        Start.strings[Start.intConstants[9]] = decryptCipher("", "");
        Start.strings[Start.intConstants[10]] = decryptDes("", "");
    }
    
    public static <T> T[] concat(final T[] first, final T[] second) {
        // Arrays.copyOf keeps first's runtime component type and pads with nulls, which the
        // arraycopy then overwrites. The cast therefore holds, and the result length is the sum of
        // both lengths.
        final Object[] destination = Arrays.copyOf(first, first.length + second.length);
        // Copying starts at index 0 of second.
        System.arraycopy(second, Start.intConstants[1], destination, first.length, second.length);
        return (T[])destination;
    }
    
    private static String decryptAes(final String toDecrypt, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            // Asking for only the algorithm name uses the provider's default mode and padding.
            final Cipher cipher = Cipher.getInstance("AES");
            // intConstants[3] is 2, which is Cipher.DECRYPT_MODE; the whole digest is the AES key,
            // so its length must be a valid AES key size.
            cipher.init(Start.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String toDecrypt, final String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[9] = 8
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Start.intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Start.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptCipher(final String toDecrypt, final String key) {
        try {
            // Here the digest bytes serve as the key without truncation.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Start.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
