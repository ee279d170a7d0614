/*
 * Decrypts one message string when the class loads and uses it as the text of the exception that
 * every construction throws. The static block fills the constants table before the strings table,
 * because initStrings sizes and indexes its array from those constants and decrypt reads its key
 * length and cipher mode from them. isInteger's result comes from the constants table alone.
 */
package net.minecraftforge.client.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.vecmath.Matrix4f;

import org.apache.commons.lang3.NotImplementedException;

public class TRSRTransformation
{
    /**
     * Holds one entry, sized by constants[1], and stays null until initStrings runs.
     */
    private static String[] lookupStrings;
    private static int[] constants;

    static
    {
        // Must run first, since initStrings and decrypt both read this table.
        initConstants();
        initStrings();
    }

    public TRSRTransformation(final Matrix4f matrix)
    {
        // Always throws, and the message is the string decrypted at class load, which is null if
        // decryption failed.
        throw new NotImplementedException(TRSRTransformation.lookupStrings[TRSRTransformation.constants[0]]);
    }

    private static String decrypt(final String encrypted, final String key)
    {
        try
        {
            // The key is the digest of the key text, trimmed or zero-padded by Arrays.copyOf to
            // constants[2], that is 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String(new byte[] { 77, 68, 53 }, StandardCharsets.UTF_8)).digest(key.getBytes(StandardCharsets.UTF_8)), TRSRTransformation.constants[2]), new String(new byte[] { 68, 69, 83 }, StandardCharsets.UTF_8));
            final Cipher cipher = Cipher.getInstance(new String(new byte[] { 68, 69, 83 }, StandardCharsets.UTF_8));
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(TRSRTransformation.constants[3], keySpec);
            // The input is Base64 text, and the decrypted bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure, such as a missing algorithm or bad padding, prints the trace and yields
            // null rather than throwing.
            return null;
        }
    }

    public static boolean isInteger(final Matrix4f matrix4f)
    {
        return TRSRTransformation.constants[0] != 0;
    }

    private static void initConstants()
    {
        (TRSRTransformation.constants = new int[4])[0] = (((0x25 ^ 0x34 ^ (1 ^ 0xc) << " ".length()) << " ".length() & ((1 ^ 0x5e ^ (0x64 ^ 0x71) << (" ".length() << " ".length())) << " ".length() ^ -" ".length())));
        TRSRTransformation.constants[1] = " ".length();
        // 1 << 3 = 8, the key length in bytes used by decrypt.
        TRSRTransformation.constants[2] = " ".length() << "   ".length();
        // 1 << 1 = 2, the cipher mode passed in decrypt.
        TRSRTransformation.constants[3] = " ".length() << " ".length();
    }

    private static void initStrings()
    {
        TRSRTransformation.lookupStrings = new String[TRSRTransformation.constants[1]];
        TRSRTransformation.lookupStrings[TRSRTransformation.constants[0]] = decrypt("4m19nfsPJJqEGd0fJRffqPaXsWFEXt3m", "CHhtd");
    }
}
