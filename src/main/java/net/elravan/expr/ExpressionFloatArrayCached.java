/*
 * Wraps a float-array expression and memoizes its result. The first eval after construction or
 * after reset runs the inner expression and keeps the array it returns. Later calls hand back that
 * same array reference until reset clears the flag. toString puts the inner expression's text
 * between two strings from a static table, which is decoded at class load once the int table of
 * indices is filled.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ExpressionFloatArrayCached implements IExpressionFloatArray, IExpressionCached {
   public IExpressionFloatArray expression;
   public boolean cached;
   public float[] value;

   private static String[] stringTable;
   private static int[] intTable;

   public ExpressionFloatArrayCached(IExpressionFloatArray expression) {
      this.expression = expression;
   }

   public float[] eval() {
      // With intTable[0] = 1 and intTable[1] = 0, this test is true only while cached is false, so
      // the inner expression runs once per reset.
      if (isZero(this.cached ? intTable[0] : intTable[1])) {
         this.value = this.expression.eval();
         this.cached = intTable[0] != 0;
      }

      return this.value;
   }

   public ExpressionType getExpressionType() {
      return ExpressionType.FLOAT_ARRAY;
   }

   public String toString() {
      // stringTable[0] is the prefix and stringTable[1] the suffix around the inner expression.
      return new StringBuilder(stringTable[intTable[1]]).append(this.expression).append(stringTable[intTable[0]]).toString();
   }

   public void reset() {
      // 0 != 0 is false, so the next eval recomputes.
      this.cached = intTable[1] != 0;
   }

   // Base64-decodes the text and XORs it with the repeated key
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intTable[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = intTable[1]; isLessThan(i, length); ++i) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // The digest is cut or zero-padded to 8 bytes, the DES key length, and mode 2 is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Failures are printed and yield null.
         e.printStackTrace();
         return null;
      }
   }

   private static void initStringTable() {
      stringTable = new String[intTable[2]];
      stringTable[intTable[1]] = decryptDes("", "");
      stringTable[intTable[0]] = decodeXor("", "");
   }

   static {
      // The int table must come first, because initStringTable reads its size and slot indexes
      // from it.
      initIntTable();
      initStringTable();
   }

   // Fills the table with 1, 0, 2, 8
   private static void initIntTable() {
      intTable = new int[4];
      intTable[0] = " ".length();
      // Traced: the left side reduces to 0x27 and the right side to its complement, so the AND is
      // 0.
      intTable[1] = (0xc2 ^ 0xa7 ^ (0x53 ^ 0x72) << " ".length()) & ((0xb7 ^ 0xa8) << " ".length() ^ (0x97 ^ 0x8e) ^ -" ".length());
      intTable[2] = " ".length() << " ".length();
      intTable[3] = " ".length() << "   ".length();
   }
}
