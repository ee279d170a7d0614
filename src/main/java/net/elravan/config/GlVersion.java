/*
 * Holds a version made of major, minor and release numbers plus an optional suffix, packs it into
 * one comparable int and formats it as text. The static initializer fills a table of small integer
 * constants first and then a table of four strings, which toString uses as the separators between
 * the numbers. The constructors chain from two arguments to three, which sets release to 0, and on
 * to four, which sets the suffix to null.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GlVersion {

   public int major;
   /**
    * Filled by initConstants; indices 0 to 7 hold 0, 9, 100, 10, 1, 2, 3 and 4, and the methods
    * use these entries instead of literals.
    */
   private static int[] constants;
   public int minor;
   public int release;
   /**
    * Four entries filled by initStrings. toString uses slots 0 and 1 when there is no suffix, and
    * slots 2 and 3 when there is one.
    */
   private static String[] strings;
   public String suffix;

   public int getMinor() {
      return this.minor;
   }

   public int getMajor() {
      return this.major;
   }

   private static void initStrings() {
      // constants[7] is 4, and slots 0 to 3 are then filled through constants[0], [4], [5] and
      // [6].
      strings = new String[constants[7]];
      strings[constants[0]] = aesDecode("", "");
      strings[constants[4]] = xorDecode("", "");
      strings[constants[5]] = xorDecode("", "");
      strings[constants[6]] = aesDecode("", "");
   }

   public GlVersion(int major, int minor) {
      this(major, minor, constants[0]);
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   public GlVersion(int major, int minor, int release, String suffix) {
      this.major = major;
      this.minor = minor;
      this.release = release;
      this.suffix = suffix;
   }

   public int toInt() {
      // Packs the version as major*100 + minor*10 + release, so 3.2.1 gives 321. A minor above 9
      // switches to major*100 + minor and drops the release, so 4.10.5 gives 410. A release above
      // 9 is capped at 9, so 2.1.12 gives 219.
      return isGreater(this.minor, constants[1])?this.major * constants[2] + this.minor:(isGreater(this.release, constants[1])?this.major * constants[2] + this.minor * constants[3] + constants[1]:this.major * constants[2] + this.minor * constants[3] + this.release);
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   static {
      // initStrings reads indices from constants, so initConstants must run first or it fails on a
      // null array.
      initConstants();
      initStrings();
   }

   private static String aesDecode(String encoded, String key) {
      try {
         // The digest of the UTF-8 key bytes becomes the AES key material.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // On any failure it prints the stack trace and returns null, which leaves that strings
         // slot null.
         exception.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String encoded, String key) {
      // Base64-decodes the input, then XORs each character with the key character at the same
      // position modulo the key length, so the key repeats over the whole text.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int index = constants[0]; isLess(index, length); ++index) {
         char ch = chars[index];
         builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   private static void initConstants() {
      constants = new int[8];
      constants[0] = 0;
      constants[1] = 9;
      constants[2] = 100;
      constants[3] = 10;
      constants[4] = 1;
      constants[5] = 2;
      constants[6] = 3;
      constants[7] = 4;
   }

   public int getRelease() {
      return this.release;
   }

   public GlVersion(int major, int minor, int release) {
      this(major, minor, release, null);
   }

   @Override
   public String toString() {
      // A null suffix selects separators 0 and 1. Otherwise separators 2 and 3 are used and the
      // suffix is appended directly after the release.
      return isNull(this.suffix)?String.valueOf((new StringBuilder()).append(this.major).append(strings[constants[0]]).append(this.minor).append(strings[constants[4]]).append(this.release)):String.valueOf((new StringBuilder()).append(this.major).append(strings[constants[5]]).append(this.minor).append(strings[constants[6]]).append(this.release).append(this.suffix));
   }
}
