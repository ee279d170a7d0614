/*
 * Represents an inclusive integer interval whose bounds are ordered at construction, tests whether
 * a value falls inside it, and renders it as text. A static initializer first fills a small table
 * of integer constants and then builds two label strings, one by DES decryption and one by Base64
 * plus XOR, which toString places around the bounds. The constants must exist before the strings
 * are built, because every index and size used there is read from that table.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RangeInt {
   public int min;
   public int max;
   /**
    * Filled by initConstants as {0, 1, 2, 8}; slot 3 is the DES key length in bytes, and slot 2
    * serves both as the size of decodedStrings and as the Cipher mode.
    */
   private static int[] intConstants;
   /**
    * Slot 0 is the text placed before min in toString, and slot 1 is the text between min and max.
    */
   private static String[] decodedStrings;

   private static void initStrings() {
      decodedStrings = new String[intConstants["  ".length()]];
      decodedStrings[intConstants[0]] = xorDecode("", "");
      decodedStrings[intConstants[1]] = decrypt("", "");
   }

   private static boolean lessOrEqual(int value, int limit) {
      return value <= limit;
   }

   private static void initConstants() {
      intConstants = new int[0x45 ^ 0x41];
      intConstants[0] = " ".length() << "  ".length() & ~(" ".length() << "  ".length());
      intConstants[1] = " ".length();
      intConstants[" ".length() << " ".length()] = " ".length() << " ".length();
      intConstants["   ".length()] = " ".length() << "   ".length();
   }

   private static boolean lessThan(int value, int limit) {
      return value < limit;
   }

   public int getMax() {
      return this.max;
   }

   // Decrypts a Base64 DES payload with a key derived from the digest of the given key text
   private static String decrypt(String encoded, String key) {
      try {
         // Arrays.copyOf truncates or zero-pads the digest to intConstants[3] = 8 bytes, the key
         // size DES expects.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants["   ".length()]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE; any exception, such as a bad
         // key or padding, is printed and makes the result null.
         cipher.init(intConstants["  ".length()], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Returns true only when min <= value <= max, both ends inclusive. For min 2 and max 5, value 1
    * takes the first branch and 6 the last, both leaving result 0 and giving false, while 2 or 5
    * set result 1 and give true.
    */
   public boolean isInRange(int value) {
      int result = intConstants[0];
      if (lessThan(value, this.min)) {
         result = intConstants[0];
         "".length();
         if (03 < (0x44 ^ 0x47)) {
            return false;
         }
      } else if (lessOrEqual(value, this.max)) {
         result = intConstants[1];
         "".length();
         if (-" ".length() > " ".length() << " ".length()) {
            return false;
         }
      } else {
         result = intConstants[0];
      }
      return (result & 1) != 0;
   }

   static {
      // initStrings and both decoders index intConstants, so it must be filled first or they would
      // throw a NullPointerException.
      initConstants();
      initStrings();
   }

   /**
    * The arguments may come in either order; RangeInt(5, 2) and RangeInt(2, 5) both store min 2
    * and max 5.
    */
   public RangeInt(int first, int second) {
      this.min = Math.min(first, second);
      this.max = Math.max(first, second);
   }

   // Base64-decodes the text and XORs it with the repeating key characters
   private static String xorDecode(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars, not raw
      // bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[0];
      while (lessThan(index, length)) {
         char c = chars[index];
         // keyIndex wraps through the modulo so a short key repeats: a 3-char key applies chars 0,
         // 1, 2, 0, 1, 2 across the text.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if ("   ".length() <= " ".length() << " ".length()) {
            return null;
         }
      }
      return String.valueOf(builder);
   }

   @Override
   public String toString() {
      // Emits the slot-0 text, min, the slot-1 text and max in that order, e.g. prefix, "2",
      // separator, "5".
      return String.valueOf(new StringBuilder(decodedStrings[intConstants[0]]).append(this.min).append(decodedStrings[intConstants[1]]).append(this.max));
   }

   public int getMin() {
      return this.min;
   }
}
