/*
 * Reads typed values out of Gson trees, returning a caller-given default when the element or field
 * is absent, and turns fixed-length JSON arrays into float or int arrays. An array of the wrong
 * size is rejected with a JsonParseException. That exception's message is assembled from fragments
 * in stringTable. The static initializer must fill intConstants before stringTable, because the
 * table's size and every slot index are read from intConstants. Each table entry comes from a
 * private helper that Base64-decodes its input before transforming it.
 */
package net.elravan.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Json {
   /**
    * Filled with 0 to 5, 6 and 8: loop start, string-table slots, table size, cipher mode and DES
    * key length.
    */
   private static int[] intConstants;
   /**
    * Six message fragments built once at class load; a helper that fails stores null in its slot.
    */
   private static String[] stringTable;

   public static float[] parseFloatArray(JsonElement element, int length) {
      return parseFloatArray(element, length, null);
   }

   public static int[] parseIntArray(JsonElement element, int length) {
      return parseIntArray(element, length, null);
   }

   /**
    * Only Java null counts as absent; an explicit JSON null is a JsonNull object and reaches
    * getAsJsonArray. Example: [1,2] with length 3 throws, with a message joining fragment 0, size
    * 2, fragment 1, 3, fragment 2 and the array text.
    */
   public static float[] parseFloatArray(JsonElement element, int length, float[] defaultValue) {
      if (isNull(element)) {
         return defaultValue;
      } else {
         JsonArray array = element.getAsJsonArray();
         if (isNotEqual(array.size(), length)) {
            throw new JsonParseException(stringTable[intConstants[0]] + array.size() + stringTable[intConstants[1]] + length + stringTable[intConstants[2]] + array);
         } else {
            float[] values = new float[array.size()];

            for(int i = intConstants[0]; !isGreaterOrEqual(i, values.length); ++i) {
               values[i] = array.get(i).getAsFloat();
            }

            return values;
         }
      }
   }

   /**
    * Same flow as the float version, but its message uses fragments 3 to 5.
    */
   public static int[] parseIntArray(JsonElement element, int length, int[] defaultValue) {
      if (isNull(element)) {
         return defaultValue;
      } else {
         JsonArray array = element.getAsJsonArray();
         if (isNotEqual(array.size(), length)) {
            throw new JsonParseException(stringTable[intConstants[3]] + array.size() + stringTable[intConstants[4]] + length + stringTable[intConstants[5]] + array);
         } else {
            int[] values = new int[array.size()];

            for(int i = intConstants[0]; !isGreaterOrEqual(i, values.length); ++i) {
               values[i] = array.get(i).getAsInt();
            }

            return values;
         }
      }
   }

   public static String getString(JsonObject obj, String field) {
      return getString(obj, field, null);
   }

   /**
    * obj.get yields null only when the field is missing, so a present but non-numeric value throws
    * inside getAsFloat instead of using the default.
    */
   public static float getFloat(JsonObject obj, String field, float defaultValue) {
      JsonElement element = obj.get(field);
      return isNull(element) ? defaultValue : element.getAsFloat();
   }

   /**
    * Hashes the key, keeps the first intConstants[7] (8) bytes as the DES key, and opens the
    * cipher in mode 2, Cipher.DECRYPT_MODE. It then Base64-decodes and decrypts the data. Any
    * failure prints a stack trace and returns null.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   public static boolean getBoolean(JsonObject obj, String field, boolean defaultValue) {
      JsonElement element = obj.get(field);
      return isNull(element) ? defaultValue : element.getAsBoolean();
   }

   /**
    * Holds no dependencies, so it can run first; later initializers index into this array.
    */
   private static void initIntConstants() {
      intConstants = new int[8];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 4;
      intConstants[5] = 5;
      intConstants[6] = 3 << 1;
      intConstants[7] = 1 << 3;
   }

   static {
      // Order matters: initStringTable sizes its table from intConstants[6] and indexes it with
      // the other entries.
      initIntConstants();
      initStringTable();
   }

   private static boolean isLess(int a, int b) {
      return a < b;
   }

   /**
    * XORs each decoded char with the key chars in turn, wrapping around; with a three-char key,
    * the fourth char reuses keyChars[0].
    */
   private static String decodeXor(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];

      for(char ch : data.toCharArray()) {
         sb.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(sb);
   }

   /**
    * Unlike the DES helper, uses the whole digest as the key, so the digest length must be a valid
    * AES key size.
    */
   private static String decryptAes(String data, String key) {
      try {
         SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(intConstants[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Same decode, decrypt and null-on-failure flow, with the digest and cipher names taken from
    * the call.
    */
   private static String decryptWithDefault(String data, String key) {
      try {
         SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], secretkeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   public static String getString(JsonObject obj, String field, String defaultValue) {
      JsonElement element = obj.get(field);
      return isNull(element) ? defaultValue : element.getAsString();
   }

   /**
    * Slots 0 to 2 feed the float-array error message and slots 3 to 5 feed the int-array one.
    */
   private static void initStringTable() {
      stringTable = new String[intConstants[6]];
      stringTable[intConstants[0]] = decryptWithDefault("", "");
      stringTable[intConstants[1]] = decryptAes("", "");
      stringTable[intConstants[2]] = decryptDes("", "");
      stringTable[intConstants[3]] = decryptDes("", "");
      stringTable[intConstants[4]] = decodeXor("", "");
      stringTable[intConstants[5]] = decodeXor("", "");
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }

   private static boolean isGreaterOrEqual(int a, int b) {
      return a >= b;
   }
}
