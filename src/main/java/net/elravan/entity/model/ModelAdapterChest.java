/*
 * Adapts the chest tile entity model to the ModelAdapter interface. It builds a ModelChest, maps
 * part names to the lid, base and knob renderers, lists the renderer names, and hands back a chest
 * renderer whose simpleChest field holds a given model. Every name and the warning text come from
 * a shared static table that the static block fills once, at class initialization, through three
 * decoding helpers. The constructor reads entry 0, and class initialization finishes before any
 * instance is built.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityChest;
import net.elravan.reflect.Reflector;

public class ModelAdapterChest extends ModelAdapter {
   /**
    * Entry 0 goes to the superclass constructor, entries 1 to 3 are matched against part names,
    * entries 4 to 6 are the listed renderer names and entry 7 is the warning text. An entry is
    * null when its decrypt helper caught an exception.
    */
   private static String[] lookupStrings = new String[8];

   public ModelAdapterChest() {
      super(TileEntityChest.class, lookupStrings[0], 0.0F);
   }

   @Override
   public ModelBase makeModel() {
      return new ModelChest();
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // Any model other than a ModelChest, and any part name that matches none of the three
      // entries, yields null. A null modelPart throws NullPointerException, because equals is
      // called on it.
      if (model instanceof ModelChest) {
         ModelRenderer modelRenderer;
         if (modelPart.equals(lookupStrings[1])) {
            modelRenderer = ((ModelChest)model).chestLid;
         } else if (modelPart.equals(lookupStrings[2])) {
            modelRenderer = ((ModelChest)model).chestBelow;
         } else if (modelPart.equals(lookupStrings[3])) {
            modelRenderer = ((ModelChest)model).chestKnob;
         } else {
            modelRenderer = null;
         }

         return modelRenderer;
      } else {
         return null;
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // A fresh array is built on each call, so a caller can change it without touching the shared
      // table.
      String[] names = new String[3];
      names[0] = lookupStrings[4];
      names[1] = lookupStrings[5];
      names[2] = lookupStrings[6];
      return names;
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      TileEntityRendererDispatcher renderDispatcher = TileEntityRendererDispatcher.instance;
      TileEntitySpecialRenderer renderer = renderDispatcher.getSpecialRendererByClass(TileEntityChest.class);
      // A null renderer also fails this instanceof test, so no chest renderer means no result.
      if (!(renderer instanceof TileEntityChestRenderer)) {
         return null;
      } else {
         // With no entity class, a new renderer is created and linked to the dispatcher, so the
         // field set below lands on that instance instead of the registered one.
         if (renderer.getEntityClass() == null) {
            renderer = new TileEntityChestRenderer();
            renderer.setRendererDispatcher(renderDispatcher);
         }

         // When the reflected field is absent, the method warns and returns null rather than a
         // renderer still drawing its default model.
         if (!Reflector.TileEntityChestRenderer_simpleChest.exists()) {
            Config.warn(lookupStrings[7]);
            return null;
         } else {
            Reflector.setFieldValue(renderer, Reflector.TileEntityChestRenderer_simpleChest, model);
            return renderer;
         }
      }
   }

   // Base64-decodes the input, then XORs it with the repeating key characters
   private static String xorDecode(String encrypted, String key) {
      // The decoded bytes are read back as UTF-8 text first, so the key is applied per char, not
      // per byte.
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] encodedChars = encrypted.toCharArray();
      int length = encodedChars.length;
      int index = 0;

      while(index < length) {
         char current = encodedChars[index];
         // keyIndex always equals index, so with a three-char key the char at index 4 is XORed
         // with keyChars[1].
         decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(decoded);
   }

   // Decrypts Base64 input with an AES key derived from the digest of the key string
   private static String decryptAes(String encrypted, String key) {
      try {
         // The whole digest becomes the key. Plain "AES" leaves the mode and padding to the
         // provider's default.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Decrypts Base64 input with a DES key taken from the first 8 bytes of the key string's digest
   private static String decryptDes(String encrypted, String key) {
      try {
         // DES takes an 8-byte key, so the digest is cut to its first 8 bytes. copyOf pads with
         // zeros if the digest is shorter.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   static {
      // The entries do not depend on each other, so their order in this block does not matter.
      lookupStrings[0] = decryptAes("", "");
      lookupStrings[1] = decryptDes("", "");
      lookupStrings[2] = decryptDes("", "");
      lookupStrings[3] = xorDecode("", "");
      lookupStrings[4] = xorDecode("", "");
      lookupStrings[5] = decryptDes("", "");
      lookupStrings[6] = decryptDes("", "");
      lookupStrings[7] = decryptDes("", "");
   }
}
