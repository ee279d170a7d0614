/*
 * A boolean expression node that passes its stored argument array unchanged to its function type,
 * which does the evaluation. toString prints the type followed by one string from a static table.
 * That table is decoded at class load, after the int table of indices has been filled.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FunctionBool implements IExpressionBool {
   public FunctionType type;
   public IExpression[] arguments;

   private static String[] stringTable;
   private static int[] intTable;

   public FunctionBool(FunctionType type, IExpression[] arguments) {
      this.type = type;
      this.arguments = arguments;
   }

   public boolean eval() {
      return this.type.evalBool(this.arguments);
   }

   public ExpressionType getExpressionType() {
      return ExpressionType.BOOL;
   }

   public String toString() {
      // Only the type and a fixed suffix are printed; the arguments are not included.
      return this.type + stringTable[intTable[0]];
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // The key is the digest cut or zero-padded to 8 bytes, and mode 2 is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[2]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[3], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Failures are printed and become null.
         e.printStackTrace();
         return null;
      }
   }

   private static void initStringTable() {
      // A single slot, since intTable[1] is 1.
      stringTable = new String[intTable[1]];
      stringTable[intTable[0]] = decryptDes("", "");
   }

   static {
      // The int table is filled first because the string table is sized and indexed from it.
      initIntTable();
      initStringTable();
   }

   // Fills the table with 0, 1, 8, 2
   private static void initIntTable() {
      intTable = new int[4];
      // Traced: 0x41 ^ 0x44 is 5, and 5 << 2 is 20, so 20 & ~20 is 0.
      intTable[0] = (0x41 ^ 0x44) << (" ".length() << " ".length()) & ~((0xbb ^ 0xbe) << (" ".length() << " ".length()));
      intTable[1] = " ".length();
      intTable[2] = " ".length() << "   ".length();
      intTable[3] = " ".length() << " ".length();
   }
}
