/*
 * Holds a growable list of RangeInt intervals and answers whether a value lies in any of them,
 * i.e. in their union. Ranges are appended through addRange, which swaps in the array returned by
 * Config.addObjectToArray. isInRange scans the ranges in insertion order and stops at the first
 * match. toString joins each range's own text between an opening and a closing string, with a
 * separator between entries; all three strings are built in the static initializer by DES and
 * Base64-XOR decoding, after the constant table is filled.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;

public class RangeListInt {
   public RangeInt[] ranges;
   /**
    * Filled by initConstants as {0, 1, 2, 3, 8}; slot 3 sizes decodedStrings, slot 4 is the DES
    * key length, and slot 2 is the Cipher mode.
    */
   private static int[] intConstants;
   /**
    * Slot 0 opens the toString output, slot 1 separates ranges, and slot 2 closes it.
    */
   private static String[] decodedStrings;

   /**
    * There is no bounds check here, so an index outside 0 to getCountRanges() - 1 raises
    * ArrayIndexOutOfBoundsException.
    */
   public RangeInt getRange(int index) {
      return this.ranges[index];
   }

   private static void initStrings() {
      decodedStrings = new String[intConstants["   ".length()]];
      decodedStrings[intConstants[0]] = decrypt("", "");
      decodedStrings[intConstants[1]] = xorDecode("", "");
      decodedStrings[intConstants[" ".length() << " ".length()]] = decrypt("", "");
   }

   static {
      // initConstants must run first because initStrings and both decoders read their indexes and
      // sizes from intConstants.
      initConstants();
      initStrings();
   }

   /**
    * Returns true as soon as one range contains the value, and false when none does, including
    * when the list is empty. With ranges [1,3] and [7,9], value 8 fails the first, matches the
    * second and returns true; value 5 falls through both and returns false.
    */
   public boolean isInRange(int value) {
      int index = intConstants[0];
      "".length();
      if ((0x6E ^ 0x6A) << " ".length() < (0xAD ^ 0xA9) << " ".length()) {
         return ((0x6B ^ 0x6F) << " ".length() & ~((108 + 133 - 93 + 37 ^ (0x36 ^ 0x41) << (" ".length() << " ".length())) << " ".length())) != 0;
      }
      while (!greaterOrEqual(index, this.ranges.length)) {
         RangeInt range = this.ranges[index];
         int inRange = range.isInRange(value) ? 1 : 0;
         if (isNonZero(inRange)) {
            return intConstants[1] != 0;
         }
         ++index;
      }
      return intConstants[0] != 0;
   }

   private static void initConstants() {
      intConstants = new int[(" ".length() << " ".length() << " ".length()) + " ".length()];
      intConstants[0] = " ".length() << " ".length() & ~(" ".length() << " ".length());
      intConstants[1] = " ".length();
      intConstants[" ".length() << " ".length()] = " ".length() << " ".length();
      intConstants["   ".length()] = "   ".length();
      intConstants[" ".length() << " ".length() << " ".length()] = " ".length() << "   ".length();
   }

   private static boolean lessThan(int value, int limit) {
      return value < limit;
   }

   private static boolean greaterOrEqual(int value, int limit) {
      return value >= limit;
   }

   // Decrypts a Base64 DES payload with a key derived from the digest of the given key text
   private static String decrypt(String encoded, String key) {
      try {
         // Copies the digest to intConstants[4] = 8 bytes, the key size DES requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[" ".length() << " ".length() << " ".length()]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intConstants[2] is 2, matching Cipher.DECRYPT_MODE; any exception is printed and null
         // is returned.
         cipher.init(intConstants[" ".length() << " ".length()], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * ranges is reassigned to the array that Config.addObjectToArray returns for the current array
    * and the new range; getCountRanges, getRange and both loops read this field, so they see the
    * new entry at once.
    */
   public void addRange(RangeInt range) {
      this.ranges = (RangeInt[])Config.addObjectToArray(this.ranges, range);
   }

   public int getCountRanges() {
      return this.ranges.length;
   }

   /**
    * Starts from a zero-length array, so the given range becomes the only entry, at index 0.
    */
   public RangeListInt(RangeInt range) {
      this.ranges = new RangeInt[intConstants[0]];
      this.addRange(range);
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(decodedStrings[intConstants[0]]);
      "".length();
      int index = intConstants[0];
      "".length();
      if (-" ".length() < -" ".length()) {
         return null;
      }
      while (!greaterOrEqual(index, this.ranges.length)) {
         RangeInt range = this.ranges[index];
         // The separator goes before every entry except the first, so three ranges give open, r0,
         // sep, r1, sep, r2, close.
         if (isPositive(index)) {
            buffer.append(decodedStrings[intConstants[1]]);
            "".length();
         }
         buffer.append(range.toString());
         "".length();
         ++index;
      }
      buffer.append(decodedStrings[intConstants[" ".length() << " ".length()]]);
      "".length();
      return buffer.toString();
   }

   // Base64-decodes the text and XORs it with the repeating key characters
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[0];
      while (lessThan(index, length)) {
         char c = chars[index];
         // keyIndex wraps through the modulo so the key repeats along the decoded text, and each
         // output char is the input char XORed with the matching key char.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if (" ".length() << " ".length() << " ".length() <= " ".length() << " ".length()) {
            return null;
         }
      }
      return String.valueOf(builder);
   }

   /**
    * With no ranges, isInRange returns false for every value, and toString gives only the opening
    * and closing text.
    */
   public RangeListInt() {
      this.ranges = new RangeInt[intConstants[0]];
   }
}
