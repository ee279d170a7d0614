/*
 * Builds a display label at class load by decrypting two fixed Base64 pieces and placing the
 * release type name between them.
 */
package fluid.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EarlyClient {
    public static ReleaseType releasetype = ReleaseType.DEVELOPER;
    /**
     * releasetype is declared above, so it is already set when this initializer runs.
     */
    public static String display = (EarlyClient.decrypt("yHg+UgqhEPEkVBIM85SGlg==", "GqWzU") + releasetype.name() + EarlyClient.decrypt("FMoUVa7dZ18=", "ddIvF"));

    private static String decrypt(String strToDecrypt, String secret) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the secret, and the Base64 text is
            // decoded before decryption.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure yields null, which string concatenation into display turns into the text
        // null.
        return null;
    }
}
