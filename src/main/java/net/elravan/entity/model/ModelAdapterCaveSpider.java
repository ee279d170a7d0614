/*
 * Builds cave-spider rendering on top of the spider adapter, registering EntityCaveSpider with a
 * shadow size of 0.7 and creating a RenderCaveSpider that draws whatever model it is given. The
 * static block fills the single name string before any constructor runs, with int constants set
 * first because string setup indexes through them.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderCaveSpider;
import net.minecraft.entity.monster.EntityCaveSpider;

public class ModelAdapterCaveSpider extends ModelAdapterSpider {
   public ModelAdapterCaveSpider() {
      super(EntityCaveSpider.class, strings[intConstants[0]], 0.7F);
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      // Each call makes a new renderer from the client's render manager, then replaces its model
      // and shadow size with the given ones.
      RenderCaveSpider renderCaveSpider = new RenderCaveSpider(Minecraft.getMinecraft().getRenderManager());
      renderCaveSpider.mainModel = model;
      renderCaveSpider.shadowSize = shadowSize;
      return renderCaveSpider;
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
   }

   private static void initStrings() {
      strings = new String[intConstants[1]];
      strings[intConstants[0]] = decryptAes("", "");
   }

   private static String decryptAes(String encrypted, String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         final Cipher cipher = Cipher.getInstance("AES");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is opened for
         // decryption; any failure is printed and null is returned.
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return null;
   }

   private static int[] intConstants;
   private static String[] strings;

   static {
      initIntConstants();
      initStrings();
   }
}
