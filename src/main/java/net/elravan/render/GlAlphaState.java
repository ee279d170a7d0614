/*
 * Holds a mutable record of an enabled flag, an integer function code and a float reference value,
 * set through constructors or setters and read back through getters. A static initializer first
 * fills an integer table, then uses it to decode three text pieces that toString places between
 * the field values. The table must be filled first, because the decoders, constructors and toggles
 * all index into it.
 */
package net.elravan.render;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GlAlphaState {
   public int func;
   public boolean enabled;
   public float ref;
   // Lookup tables filled once in the static initializer
   private static int[] intConstants;
   /**
    * Sized by intConstants[4], which is 3; holds the three separators that toString uses.
    */
   private static String[] decodedStrings;

   private static void initIntConstants() {
      intConstants = new int[5];
      intConstants[0] = ((42 ^ 21) << " ".length() ^ (45 ^ 118)) & ((41 ^ 28) << " ".length() ^ (35 ^ 108) ^ -" ".length());
      intConstants[1] = -(~7174 & 32039) & (~4232 & 29615);
      intConstants[2] = " ".length();
      // A one-character length shifted left by one gives 2.
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = "   ".length();
   }

   /**
    * Base64-decodes the input, then XORs each character with a key character chosen by keyIndex
    * modulo the key length; for example, with a 3-character key the fifth character (keyIndex 4)
    * uses key character 1.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = intConstants[0];
         isLessThan(i, length);
         ++i
      ) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         "".length();
         if (null != null) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * Index intConstants[0] comes from aesDecrypt; indices 1 and 2 (intConstants[2] and [3]) come
    * from xorDecode.
    */
   private static void initStrings() {
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = aesDecrypt("", "");
      decodedStrings[intConstants[2]] = xorDecode("", "");
      decodedStrings[intConstants[3]] = xorDecode("", "");
   }

   /**
    * Hashes the key to form the key bytes, then decrypts the Base64-decoded input; any exception
    * is printed and null is returned.
    */
   private static String aesDecrypt(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public GlAlphaState() {
      this(intConstants[0] != 0, intConstants[1], 0.0F);
   }

   public GlAlphaState(boolean enabled) {
      this(enabled, intConstants[1], 0.0F);
   }

   public GlAlphaState(boolean enabled, int func, float ref) {
      this.enabled = enabled;
      this.func = func;
      this.ref = ref;
   }

   public void setState(boolean enabled, int func, float ref) {
      this.enabled = enabled;
      this.func = func;
      this.ref = ref;
   }

   /**
    * Copies the three fields one by one, so the two objects stay independent afterwards; state
    * must be non-null.
    */
   public void setState(GlAlphaState state) {
      this.enabled = state.enabled;
      this.func = state.func;
      this.ref = state.ref;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setFuncRef(int func, float ref) {
      this.func = func;
      this.ref = ref;
   }

   public void setDisabled() {
      this.enabled = intConstants[0] != 0;
   }

   /**
    * intConstants[2] is 1, so this always sets true.
    */
   public void setEnabled() {
      this.enabled = intConstants[2] != 0;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getFunc() {
      return this.func;
   }

   public float getRef() {
      return this.ref;
   }

   @Override
   public String toString() {
      // Builds separator 0, enabled, separator 1, func, separator 2, ref, in that order.
      return String.valueOf(
         new StringBuilder(decodedStrings[intConstants[0]]).append(this.enabled).append(decodedStrings[intConstants[2]]).append(this.func).append(decodedStrings[intConstants[3]]).append(this.ref)
      );
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   static {
      // Must run before initStrings, whose decoders read the table.
      initIntConstants();
      initStrings();
   }
}
