/*
 * Pairs a macro name with its value and renders them as one source line: a first fixed string, the
 * name, a second fixed string, then the value. The two fixed strings sit in a static array filled
 * at class load. One comes from DES and the other from AES decryption of Base64 text. Before that,
 * a small int table is built to supply the indexes, array size, cipher mode and DES key length.
 * toString returns the same line as getSourceLine.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShaderMacro {
   public String name;
   public String value;
   private static String[] sourceParts;
   /**
    * Holds {0, 1, 2, 8}, as computed in initConstants.
    */
   private static int[] constants;

   private static String decryptAes(final String encrypted, final String password) {
      try {
         // SHA-256 yields 32 bytes, so the AES key is the full password hash, a 256-bit key.
         final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), "AES");
         final Cipher cipher = Cipher.getInstance("AES");
         // constants[2] is 2, which is Cipher.DECRYPT_MODE.
         cipher.init(ShaderMacro.constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public String getSourceLine() {
      // A null name, value or source part is appended as the text null, so this method does not
      // throw on them.
      return String.valueOf(new StringBuilder(ShaderMacro.sourceParts[ShaderMacro.constants[0]]).append(this.name).append(ShaderMacro.sourceParts[ShaderMacro.constants[1]]).append(this.value));
   }

   private static void initConstants() {
      ShaderMacro.constants = new int[4];

      ShaderMacro.constants[0] = ("c".length() << (" ".length() << (" ".length() << " ".length())) & ~("c".length() << (" ".length() << (" ".length() << " ".length()))));

      ShaderMacro.constants[1] = " ".length();

      ShaderMacro.constants[2] = " ".length() << " ".length();

      ShaderMacro.constants[3] = " ".length() << "   ".length();
   }

   @Override
   public String toString() {
      return this.getSourceLine();
   }

   static {
      // Must run first: initStrings reads constants for the array size and slot indexes.
      initConstants();
      initStrings();
   }

   private static void initStrings() {
      ShaderMacro.sourceParts = new String[ShaderMacro.constants[2]];
      ShaderMacro.sourceParts[ShaderMacro.constants[0]] = decryptDes("", "");
      ShaderMacro.sourceParts[ShaderMacro.constants[1]] = decryptAes("", "");
   }

   public ShaderMacro(final String name, final String value) {
      this.name = name;
      this.value = value;
   }

   public String getValue() {
      return this.value;
   }

   private static String decryptDes(final String encrypted, final String password) {
      try {
         // The hash is truncated to 8 bytes (constants[3]) to fit the DES key size.
         final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ShaderMacro.constants[3]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ShaderMacro.constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         // Failures are printed and turned into null, which leaves that source part null.
         e.printStackTrace();
         return null;
      }
   }

   public String getName() {
      return this.name;
   }
}
