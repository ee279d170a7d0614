/*
 * Binds a named model variable to a float expression. initialize looks up the variable and parses
 * the expression text with the same resolver, and update then writes the expression's current
 * value into that variable. update depends on initialize having succeeded, because it dereferences
 * both fields that initialize sets. The warning texts come from a static string table that is
 * built at class load and indexed through an int table, so the int table must be filled first.
 */
package net.elravan.entity.model.anim;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.expr.ExpressionParser;
import net.elravan.expr.IExpressionFloat;
import net.elravan.expr.ParseException;

public class ModelVariableUpdater {
   public String modelVariableName;
   public String expressionText;
   public ModelVariableFloat modelVariable;
   public IExpressionFloat expression;

   private static String[] stringTable;
   private static int[] intTable;

   public ModelVariableUpdater(String modelVariableName, String expressionText) {
      this.modelVariableName = modelVariableName;
      this.expressionText = expressionText;
   }

   /**
    * Returns false after one warning naming the variable when the resolver has no such variable.
    * Returns false after two warnings when the text fails to parse. Otherwise it keeps the parsed
    * expression and returns true. Since intTable[0] is 0 and intTable[1] is 1, the comparisons
    * give false and true.
    */
   public boolean initialize(IModelResolver modelResolver) {
      this.modelVariable = modelResolver.getModelVariable(this.modelVariableName);
      if (isNull(this.modelVariable)) {
         Config.warn(new StringBuilder(stringTable[intTable[0]]).append(this.modelVariableName).toString());
         return intTable[0] != 0;
      } else {
         try {
            // The same resolver is handed to the parser, so any lookups made while parsing go
            // through it as well.
            this.expression = new ExpressionParser(modelResolver).parseFloat(this.expressionText);
         } catch (ParseException e) {
            Config.warn(new StringBuilder(stringTable[intTable[1]]).append(this.expressionText).toString());
            // The second warning joins the exception's class name and message with the third table
            // string.
            Config.warn(e.getClass().getName() + stringTable[intTable[2]] + e.getMessage());
            return intTable[0] != 0;
         }

         return intTable[1] != 0;
      }
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public void update() {
      // Re-evaluates the expression on every call. If initialize was never run or returned false,
      // a field is still null and this throws NullPointerException.
      this.modelVariable.setValue(this.expression.eval());
   }

   // Base64-decodes the text and XORs it with the repeated key
   private static String decodeXor(String encrypted, String key) {
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intTable[0];
      char[] chars = encrypted.toCharArray();
      int length = chars.length;

      for(int i = intTable[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         // Each decoded char is XORed with the key char at keyIndex modulo the key length, so with
         // a 3-char key position 3 reuses key char 0.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static String decryptCipher(String encrypted, String key) {
      try {
         // The key bytes are the digest of the key text, and mode 2 below is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intTable[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure in digest, cipher setup or decryption is printed and turned into a null
         // result.
         e.printStackTrace();
         return null;
      }
   }

   private static void initStringTable() {
      // Three slots: the first two come from cipher decryption and the third from XOR decoding.
      stringTable = new String[intTable[3]];
      stringTable[intTable[0]] = decryptCipher("", "");
      stringTable[intTable[1]] = decryptCipher("", "");
      stringTable[intTable[2]] = decodeXor("", "");
   }

   static {
      // The int table must exist first, because the string table's size and slot indexes are read
      // from it.
      initIntTable();
      initStringTable();
   }

   // Fills the table with 0, 1, 2, 3
   private static void initIntTable() {
      intTable = new int[4];
      // Traced: 1 << (1 << (1 << 1)) is 1 << 4 = 16, and 16 & ~16 is 0.
      intTable[0] = " ".length() << (" ".length() << (" ".length() << " ".length())) & ~(" ".length() << (" ".length() << (" ".length() << " ".length())));
      intTable[1] = " ".length();
      intTable[2] = " ".length() << " ".length();
      intTable[3] = "   ".length();
   }
}
