/*
 * Holds a scale factor and an X/Y offset as public floats, with getters and a toString that joins
 * the three values using two separator strings. The separators live in a static array that is
 * filled once, when the class loads. The static block first builds a small int table. It then
 * decodes one separator by Base64 plus repeating-key XOR, and the other by Base64 plus DES
 * decryption. Every array index and cipher mode in the class is read from that table, so the table
 * must exist before any string is decoded.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RenderScale {
   public float scale;
   public float offsetX;
   public float offsetY;
   private static String[] separators;
   /**
    * Computed table {0, 1, 2, 8}, used for the two slot indexes, the separator array length and
    * DES decrypt mode, and the DES key length.
    */
   private static int[] constants;

   public float getOffsetX() {
      return this.offsetX;
   }

   public float getOffsetY() {
      return this.offsetY;
   }

   public float getScale() {
      return this.scale;
   }

   // Decodes Base64, then XORs each char with the repeating key.
   private static String decodeXor(String source, String key) {
      source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // Both the key position and the loop index start at constants[0], which is 0.
      int keyIndex = RenderScale.constants[0];

      char[] chars = source.toCharArray();

      int length = chars.length;

      int i = RenderScale.constants[0];

      while (lessThan(i, length)) {
         int c = chars[i];
         // The key repeats: with a 3-char key, source chars 0, 1, 2 and 3 use key chars 0, 1, 2
         // and 0.
         result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));

         keyIndex++;
         i++;
         if (" ".length() >= "   ".length()) {
            return null;
         }
      }
      return String.valueOf(result);
   }

   private static boolean lessThan(final int left, final int right) {
      return left < right;
   }

   private static void initStrings() {
      // Two slots, since constants[2] is 2.
      RenderScale.separators = new String[RenderScale.constants[2]];
      RenderScale.separators[RenderScale.constants[0]] = decodeXor("", "");
      RenderScale.separators[RenderScale.constants[1]] = decryptDes("", "");
   }

   @Override
   public String toString() {
      // Output is scale, first separator, offsetX, second separator, offsetY. StringBuilder
      // appends a null separator as the text null.
      return String.valueOf(new StringBuilder().append(this.scale)
              .append(RenderScale.separators[RenderScale.constants[0]]).append(this.offsetX)
              .append(RenderScale.separators[RenderScale.constants[1]]).append(this.offsetY));
   }

   private static String decryptDes(final String encrypted, final String password) {
      try {
         // The password digest is cut or padded to 8 bytes (constants[3]), the key size DES takes.
         final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), RenderScale.constants[3]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(RenderScale.constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         // Any failure, such as bad Base64, an unknown algorithm or a wrong key, prints the trace
         // and yields null rather than throwing.
         e.printStackTrace();
         return null;
      }
   }

   public RenderScale(float scale, float offsetX, float offsetY) {
      // These defaults are replaced at once by the arguments, so the object always holds the
      // values passed in.
      this.scale = 1.0F;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.scale = scale;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   private static void initConstants() {
      RenderScale.constants = new int[4];

      // x & ~x is 0 for any x, so this slot holds 0.
      RenderScale.constants[0] = ("c".length() << (" ".length() << (" ".length() << " ".length())) & ~("c".length() << (" ".length() << (" ".length() << " ".length()))));

      RenderScale.constants[1] = " ".length();

      RenderScale.constants[2] = " ".length() << " ".length();

      // 1 shifted left by 3 gives 8.
      RenderScale.constants[3] = " ".length() << "   ".length();
   }

   static {
      // Order matters: initStrings indexes constants, which would still be null if it ran first.
      initConstants();
      initStrings();
   }
}
