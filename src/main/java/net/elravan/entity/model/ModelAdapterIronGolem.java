/*
 * Adapts the iron golem model for the entity model adapter framework. makeModel builds a fresh
 * ModelIronGolem, makeEntityRender wraps a supplied model in a RenderIronGolem, and
 * getModelRenderer and getModelRendererNames map part names onto the model's six body parts. Every
 * name, including the entity name passed to the superclass, comes from the static strings table.
 * The static initializer fills that table by running initIntConstants and then initStrings; the
 * order matters because every helper and table index reads intConstants. Each string comes from
 * one of four decoders, and each decoder Base64-decodes its input before XORing or decrypting it.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelIronGolem;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderIronGolem;
import net.minecraft.entity.monster.EntityIronGolem;

public class ModelAdapterIronGolem extends ModelAdapter {
   /**
    * Text table indexed through intConstants: the entry at intConstants[0] is the entity name,
    * entries at intConstants[1] to [6] are the part names matched in getModelRenderer, and entries
    * at intConstants[7] to [12] are the names listed by getModelRendererNames.
    */
   private static String[] strings;
   /**
    * Integers used as array indices, the strings table size, the cipher mode and the DES key
    * length; this must be filled before strings because initStrings indexes with it.
    */
   private static int[] intConstants;

   @Override
   public ModelBase makeModel() {
      return new ModelIronGolem();
   }

   private static String xorDecodeBase64(String encrypted, String key) {
      // Base64-decode, then XOR each char with the repeating key
      byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
      encrypted = new String(decodedBytes, StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();

      char[] keyChars = key.toCharArray();
      // The key position starts at intConstants[0], which evaluates to 0, so with key "ab" the
      // input characters are XORed with 'a', 'b', 'a' and so on in turn.
      int keyIndex = intConstants[0];

      for(char c : encrypted.toCharArray()) {
         c ^= keyChars[keyIndex % keyChars.length];
         sb.append(c);
         ++keyIndex;
      }

      return String.valueOf(sb);
   }

   public ModelAdapterIronGolem() {
      // Registers the adapter for EntityIronGolem with shadow size 0.5; class initialization fills
      // strings before any constructor can run, so the name lookup is already possible here.
      super(EntityIronGolem.class, strings[intConstants[0]], 0.5f);
   }

   private static void initStrings() {
      // The size comes from intConstants[13] and must exceed the largest index written below,
      // intConstants[12].
      strings = new String[intConstants[13]];
      // decryptDes, decryptAes and decryptDigestKeyed catch every exception and leave that slot
      // null, while xorDecodeBase64 catches nothing, so a failure there fails class
      // initialization.
      strings[intConstants[0]] = decryptDes("", "");
      strings[intConstants[1]] = decryptDigestKeyed("", "");
      strings[intConstants[2]] = decryptAes("", "");
      strings[intConstants[3]] = decryptDigestKeyed("", "");
      strings[intConstants[4]] = decryptAes("", "");
      strings[intConstants[5]] = decryptAes("", "");
      strings[intConstants[6]] = decryptDigestKeyed("", "");
      strings[intConstants[7]] = decryptDigestKeyed("", "");
      strings[intConstants[8]] = xorDecodeBase64("", "");
      strings[intConstants[9]] = decryptAes("", "");
      strings[intConstants[10]] = xorDecodeBase64("", "");
      strings[intConstants[11]] = decryptDigestKeyed("", "");
      strings[intConstants[12]] = decryptDigestKeyed("", "");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
      // Builds a new renderer on the client's shared render manager and replaces its default model
      // with the caller's model.
      RenderIronGolem render = new RenderIronGolem(Minecraft.getMinecraft().getRenderManager());
      render.mainModel = model;
      render.shadowSize = shadowSize;
      return render;
   }

   /**
    * Hashes the UTF-8 key with the digest named on the next line and uses the digest bytes as an
    * AES key. It decrypts the Base64-decoded input in mode intConstants[2], which is 2, the value
    * of Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields null.
    */
   private static String decryptAes(String encrypted, String key) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("");
         byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
      // Rejects other model types before the cast; the ternary turns the instanceof result into
      // intConstants[1] or intConstants[0], relying on those being 1 and 0 for isZero.
      if(isZero(model instanceof ModelIronGolem ? intConstants[1] : intConstants[0])) return null;
      ModelIronGolem modelIronGolem = (ModelIronGolem)model;

      // Names are tried in order against strings entries 1 to 6, giving head, body, left arm,
      // right arm, left leg and right leg. modelPart must be non-null since equals is called on
      // it, and an unmatched name returns null.
      if(isNonZero(modelPart.equals(strings[intConstants[1]]) ? intConstants[1] : intConstants[0])) {
         return modelIronGolem.ironGolemHead;
      }
      else if(isNonZero(modelPart.equals(strings[intConstants[2]]) ? intConstants[1] : intConstants[0])) {
         return modelIronGolem.ironGolemBody;
      }
      else if(isNonZero(modelPart.equals(strings[intConstants[3]]) ? intConstants[1] : intConstants[0])) {
         return modelIronGolem.ironGolemLeftArm;
      }
      else if(isNonZero(modelPart.equals(strings[intConstants[4]]) ? intConstants[1] : intConstants[0])) {
         return modelIronGolem.ironGolemRightArm;
      }
      else if(isNonZero(modelPart.equals(strings[intConstants[5]]) ? intConstants[1] : intConstants[0])) {
         return modelIronGolem.ironGolemLeftLeg;
      }
      else {
         return isNonZero(modelPart.equals(strings[intConstants[6]]) ? intConstants[1] : intConstants[0]) ? modelIronGolem.ironGolemRightLeg : null;
      }
   }

   /**
    * Same steps as decryptAes, except that the key algorithm and cipher transformation both come
    * from the strings passed to SecretKeySpec and Cipher.getInstance.
    */
   private static String decryptDigestKeyed(String encrypted, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Like decryptAes, but the digest is cut to intConstants[8] bytes, which is 8, the key length
    * DES takes.
    */
   private static String decryptDes(String encrypted, String key) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("");
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public String[] getModelRendererNames() {
      // The array length is intConstants[6], which is 3 shifted left once, so 6; its slots are
      // filled in order from strings entries 7 to 12.
      String[] rendererNames = new String[intConstants[6]];
      rendererNames[intConstants[0]] = strings[intConstants[7]];
      rendererNames[intConstants[1]] = strings[intConstants[8]];
      rendererNames[intConstants[2]] = strings[intConstants[9]];
      rendererNames[intConstants[3]] = strings[intConstants[10]];
      rendererNames[intConstants[4]] = strings[intConstants[11]];
      rendererNames[intConstants[5]] = strings[intConstants[12]];
      return rendererNames;
   }

   /**
    * Slot 0 ANDs a value with its own complement, so it is 0. Slots 1 to 4, 8 and 12 are plain
    * literals. The rest are XOR, shift and sum expressions used as indices and as the strings
    * table size.
    */
   private static void initIntConstants() {
      intConstants = new int[14];
      intConstants[0] = (0xbc ^ 0xa3) << 1 & ~((0x83 ^ 0x9c) << 1);
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 4;
      intConstants[5] = 0x93 ^ 0xae ^ (1 ^ 6) << 3;
      intConstants[6] = 3 << 1;
      intConstants[7] = 0x4c ^ 0x4b;
      intConstants[8] = 8;
      intConstants[9] = 63 + 104 - 88 + 74 ^ (0xce ^ 0xc7) << 4;
      intConstants[10] = (0x1b ^ 0x1e) << 1;
      intConstants[11] = (0x2f ^ 0x74) << 1 ^ 132 + 104 - 114 + 67;
      intConstants[12] = 12;
      intConstants[13] = 15 + 79 - -35 + 0 ^ (0x10 ^ 0x33) << 2;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }
   static {
      // initStrings and every decoder read intConstants, so swapping these two calls would throw a
      // NullPointerException during class initialization.
      initIntConstants();
      initStrings();
   }
}
