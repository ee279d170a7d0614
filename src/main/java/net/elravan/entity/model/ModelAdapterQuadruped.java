/*
 * Maps part names to the head, body and four legs of a ModelQuadruped. A static initializer first
 * builds an int table and then a string table, whose entries come from Base64 decoding followed by
 * a cipher or an XOR. Both public methods read those tables instead of literals:
 * getModelRendererNames hands out six table strings, and getModelRenderer matches a requested name
 * against six table strings to pick a renderer field. The int table must exist first, because
 * building the strings reads it for sizes, key lengths and cipher modes.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelQuadruped;
import net.minecraft.client.model.ModelRenderer;

public abstract class ModelAdapterQuadruped extends ModelAdapter {
   /**
    * Shared string table, filled once at class load; a slot holds null when its decoding helper
    * failed.
    */
   private static String[] stringConstants;
   /**
    * Shared index table of thirteen entries; every array size and table index in the class is read
    * from it.
    */
   private static int[] intConstants;

   public ModelAdapterQuadruped(Class entityClass, String name, float shadowSize) {
      super(entityClass, name, shadowSize);
   }

   @Override
   public String[] getModelRendererNames() {
      // Each call builds a fresh array, so callers may change it; its length is read from
      // intConstants[6].
      String[] names = new String[intConstants[6]];
      // Names are read from the string slots addressed by intConstants[6] through
      // intConstants[11].
      names[intConstants[0]] = stringConstants[intConstants[6]];
      names[intConstants[1]] = stringConstants[intConstants[7]];
      names[intConstants[2]] = stringConstants[intConstants[8]];
      names[intConstants[3]] = stringConstants[intConstants[9]];
      names[intConstants[4]] = stringConstants[intConstants[10]];
      names[intConstants[5]] = stringConstants[intConstants[11]];
      return names;
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // Each test becomes intConstants[1] (" ".length(), one) or intConstants[0] and is turned
      // back into a boolean by isZero or isNonZero; a null model also fails instanceof and returns
      // null before the cast.
      if (isZero(model instanceof ModelQuadruped ? intConstants[1] : intConstants[0])) {
         return null;
      } else {
         ModelQuadruped modelQuadruped = (ModelQuadruped)model;
         ModelRenderer modelRenderer = null;
         // Branches are checked in order and the first equal name wins; modelPart must not be null
         // because equals is called on it.
         if (isNonZero(modelPart.equals(stringConstants[intConstants[0]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.head;
         } else if (isNonZero(modelPart.equals(stringConstants[intConstants[1]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.body;
         } else if (isNonZero(modelPart.equals(stringConstants[intConstants[2]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.leg1;
         } else if (isNonZero(modelPart.equals(stringConstants[intConstants[3]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.leg2;
         } else if (isNonZero(modelPart.equals(stringConstants[intConstants[4]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.leg3;
         } else if (isNonZero(modelPart.equals(stringConstants[intConstants[5]]) ? intConstants[1] : intConstants[0])) {
            modelRenderer = modelQuadruped.leg4;
         }

         // A name matching none of the six entries leaves modelRenderer null, the same result as a
         // wrong model type.
         return modelRenderer;
      }
   }

   /**
    * Slots are built from string lengths, shifts and XORs; for example, slot 4 is one shifted left
    * by one twice, giving four.
    */
   private static void initIntConstants() {
      intConstants = new int[13];
      intConstants[0] = "".length() << "".length()
         & ~((0x19 ^ 0x5A ^ (0x2A ^ 0x7C) << " ".length()) << "".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << " ".length() << " ".length();
      intConstants[5] = 0x75 ^ 0x70;
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = (0x7b ^ 0x2e) << " ".length() ^ 47 + 74 - 78 + 130;
      intConstants[8] = " ".length() << "   ".length();
      intConstants[9] = 0x4B ^ 0x42;
      intConstants[10] = (141 + 76 - 154 + 116
            ^ (0xdb ^ 0x80) << " ".length()) << " ".length();
      intConstants[11] = 0x75 ^ 0x7e;
      intConstants[12] = "   ".length() << " ".length() << " ".length();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isLess(int a, int b) {
      return a < b;
   }

   // Fills the string table from the encoded constants
   private static void initStringConstants() {
      // The table length and every slot index come from intConstants, so this must run after
      // initIntConstants.
      stringConstants = new String[intConstants[12]];
      stringConstants[intConstants[0]] = decryptDes("", "");
      stringConstants[intConstants[1]] = decryptAes("", "");
      stringConstants[intConstants[2]] = decryptDefault("", "");
      stringConstants[intConstants[3]] = xorDecode("", "");
      stringConstants[intConstants[4]] = decryptAes("", "");
      stringConstants[intConstants[5]] = decryptDes("", "");
      stringConstants[intConstants[6]] = decryptDes("", "");
      stringConstants[intConstants[7]] = decryptDes("", "");
      stringConstants[intConstants[8]] = xorDecode("", "");
      stringConstants[intConstants[9]] = decryptAes("", "");
      stringConstants[intConstants[10]] = decryptDes("", "");
      stringConstants[intConstants[11]] = decryptDes("", "");
   }

   /**
    * Base64-decodes the input, decrypts it with DES under a key hashed from the key string, and
    * reads the bytes as UTF-8; any exception is printed and yields null.
    */
   private static String decryptDes(String encrypted, String key) {
      try {
         // The digest is cut to intConstants[8] bytes, one shifted left by three, giving eight.
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         // The cipher mode is read from intConstants[2], another reason the int table must be
         // filled first.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptAes(String encrypted, String key) {
      try {
         // Same flow as decryptDes, but the whole digest becomes the AES key, so a digest length
         // that is not a valid AES key size makes the call return null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDefault(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes to UTF-8 text and XORs each character with the key characters in turn; with no
    * catch, bad Base64 throws to the caller.
    */
   private static String xorDecode(String encrypted, String key) {
      String decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = decoded.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while (isLess(i, length)) {
         char c = chars[i];
         // The modulo wraps the key: with key "ab", characters 0, 1 and 2 are XORed with 'a', 'b'
         // and 'a'.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
         if (false) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   static {
      // The order matters, since initStringConstants and every decoding helper read intConstants.
      initIntConstants();
      initStringConstants();
   }
}
