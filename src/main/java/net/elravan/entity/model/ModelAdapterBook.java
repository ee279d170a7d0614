/*
 * Adapts the enchantment table's book model so that its named parts can be looked up, and builds a
 * renderer that draws a supplied model. getModelRenderer maps a part name from the strings table
 * onto one of seven book parts, getModelRendererNames lists seven names, and makeEntityRender
 * takes the table renderer from the shared dispatcher and sets the model on it through Reflector.
 * The static block fills both lookup tables once, int constants first because string setup indexes
 * through them, so constructors and methods only read them after class initialisation.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBook;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnchantmentTableRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.elravan.reflect.Reflector;

public class ModelAdapterBook extends ModelAdapter {
   public ModelAdapterBook() {
      // Registers for TileEntityEnchantmentTable with a shadow size of 0, taking the name from
      // strings slot 0.
      super(TileEntityEnchantmentTable.class, strings[intConstants[0]], 0.0F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelBook();
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // A model of any other type has no book parts, so null is returned before the cast below
      // could throw ClassCastException.
      if(isZero(model instanceof ModelBook ? 1 : 0)) {
         return null;
      } else {
         ModelBook modelBook = (ModelBook)model;
         ModelRenderer modelRenderer;
         // The name is compared with equals against strings slots 1 to 7 in order and the first
         // match wins; a name matching none, including one differing only in case, yields null,
         // and a null modelPart throws NullPointerException here.
         if(toBoolean(modelPart.equals(strings[intConstants[1]]) ? 1 : 0)) {
            modelRenderer = modelBook.coverRight;
         } else if(toBoolean(modelPart.equals(strings[intConstants[2]]) ? 1 : 0)) {
            modelRenderer = modelBook.coverLeft;
         } else if(toBoolean(modelPart.equals(strings[intConstants[3]]) ? 1 : 0)) {
            modelRenderer = modelBook.pagesRight;
         } else if(toBoolean(modelPart.equals(strings[intConstants[4]]) ? 1 : 0)) {
            modelRenderer = modelBook.pagesLeft;
         } else if(toBoolean(modelPart.equals(strings[intConstants[5]]) ? 1 : 0)) {
            modelRenderer = modelBook.flippingPageRight;
         } else if(toBoolean(modelPart.equals(strings[intConstants[6]]) ? 1 : 0)) {
            modelRenderer = modelBook.flippingPageLeft;
         } else if(toBoolean(modelPart.equals(strings[intConstants[7]]) ? 1 : 0)) {
            modelRenderer = modelBook.bookSpine;
         } else {
            modelRenderer = null;
         }

         return modelRenderer;
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // intConstants[7] is 7, so seven names are filled, drawn from slots 8 to 14 rather than the
      // slots 1 to 7 that getModelRenderer compares against.
      String[] names = new String[intConstants[7]];
      names[intConstants[0]] = strings[intConstants[8]];
      names[intConstants[1]] = strings[intConstants[9]];
      names[intConstants[2]] = strings[intConstants[10]];
      names[intConstants[3]] = strings[intConstants[11]];
      names[intConstants[4]] = strings[intConstants[12]];
      names[intConstants[5]] = strings[intConstants[13]];
      names[intConstants[6]] = strings[intConstants[14]];
      return names;
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      TileEntityRendererDispatcher tileEntityRendererDispatcher = TileEntityRendererDispatcher.instance;
      TileEntitySpecialRenderer tileEntitySpecialRenderer = tileEntityRendererDispatcher.getSpecialRendererByClass(TileEntityEnchantmentTable.class);
      // The instanceof test is also false when no renderer is registered, so both that case and a
      // renderer of another type give null.
      if(isZero(tileEntitySpecialRenderer instanceof TileEntityEnchantmentTableRenderer ? 1 : 0)) {
         return null;
      } else {
         // When getEntityClass returns null, a fresh TileEntityEnchantmentTableRenderer bound to
         // the same dispatcher replaces it, so the model below is set on the new instance and not
         // on the registered one.
         if(isNull(tileEntitySpecialRenderer.getEntityClass())) {
            tileEntitySpecialRenderer = new TileEntityEnchantmentTableRenderer();
            tileEntitySpecialRenderer.setRendererDispatcher(tileEntityRendererDispatcher);
         }

         // The model field is only reachable by reflection; if Reflector cannot find it, the
         // warning text in strings slot 15 is logged and no renderer is returned.
         if(isZero(Reflector.TileEntityEnchantmentTableRenderer_modelBook.exists() ? 1 : 0)) {
            Config.warn(strings[intConstants[15]]);
            return null;
         } else {
            Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntityEnchantmentTableRenderer_modelBook, model);
            return tileEntitySpecialRenderer;
         }
      }
   }

   private static void initIntConstants() {
      // Seventeen slots each hold their own index, 0 to 16; initStrings sizes and indexes its
      // array through this table, so it must be filled first.
      intConstants = new int[16 + 1];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 4;
      intConstants[5] = 5;
      intConstants[6] = 6;
      intConstants[7] = 7;
      intConstants[8] = 8;
      intConstants[9] = 9;
      intConstants[10] = 10;
      intConstants[11] = 11;
      intConstants[12] = 12;
      intConstants[13] = 13;
      intConstants[14] = 14;
      intConstants[15] = 15;
      intConstants[16] = 16;
   }

   /**
    * Hashes the key with MessageDigest, uses the digest bytes as an AES key, Base64-decodes the
    * input and decrypts it to UTF-8 text; any exception is printed and null is returned, leaving
    * that strings slot null.
    */
   private static String decryptAes(String encrypted, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         final Cipher cipher = Cipher.getInstance("AES");
         cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      // Sixteen slots, 0 to 15, each filled by one of four decoders; a slot left null never
      // matches in getModelRenderer, since equals(null) is false.
      strings = new String[intConstants[16]];
      strings[intConstants[0]] = decryptAes("", "");
      strings[intConstants[1]] = decryptAes("", "");
      strings[intConstants[2]] = decryptDes("", "");
      strings[intConstants[3]] = decryptDes("", "");
      strings[intConstants[4]] = decryptDes("", "");
      strings[intConstants[5]] = decryptDes("", "");
      strings[intConstants[6]] = decryptCipher("", "");
      strings[intConstants[7]] = decodeXor("", "");
      strings[intConstants[8]] = decodeXor("", "");
      strings[intConstants[9]] = decryptDes("", "");
      strings[intConstants[10]] = decryptDes("", "");
      strings[intConstants[11]] = decodeXor("", "");
      strings[intConstants[12]] = decryptCipher("", "");
      strings[intConstants[13]] = decryptAes("", "");
      strings[intConstants[14]] = decryptCipher("", "");
      strings[intConstants[15]] = decryptDes("", "");
   }

   /**
    * Follows the same hash, Base64 and decrypt steps as decryptAes, and likewise prints any
    * failure and returns null.
    */
   private static String decryptCipher(String encrypted, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         final Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // A DES key is 8 bytes long, so Arrays.copyOf cuts the digest to its first
         // intConstants[8] = 8 bytes.
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the string, then XORs each char with the repeating key
   private static String decodeXor(String encrypted, String key) {
      // Unlike the cipher decoders this has no try/catch, so malformed Base64 throws
      // IllegalArgumentException out of the static initializer and the class fails to load.
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];

      for (final char c : encrypted.toCharArray()) {
         // Key characters repeat by index modulo key length; with a 3-character key, the fourth
         // character uses keyChars[3 % 3], which is keyChars[0].
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }
      return String.valueOf(sb);
   }

   /**
    * These helpers turn the 1-or-0 ints built by the callers' ternaries back into booleans: isZero
    * is true only for 0 and toBoolean for anything else, so isZero(x ? 1 : 0) means !x.
    */
   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean toBoolean(int value) {
      return value != 0;
   }

   private static int[] intConstants;
   private static String[] strings;

   static {
      // initIntConstants must run before initStrings, which would otherwise index a null array.
      initIntConstants();
      initStrings();
   }
}
