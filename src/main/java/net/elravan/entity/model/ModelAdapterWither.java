/*
 * Lets the custom entity model system treat the wither as a model with named, replaceable parts.
 * It builds a fresh wither model, makes a wither renderer that draws a supplied model, and maps
 * part names to the model's body and head renderers. Part names and the entity key come from a
 * static string table decrypted at class load and indexed through a parallel int table. The static
 * initializer fills the int table first, because sizing the string table, its indices and the
 * cipher mode all come from it. Part lookup reads the model's body and head arrays through
 * Reflector rather than by direct field access.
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
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelWither;
import net.minecraft.client.renderer.entity.RenderWither;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterWither extends ModelAdapter {
  /**
   * Decrypted text table; an entry is null when its decryption failed.
   */
  private static String[] strings = null;

  /**
   * Small ints used as indices into strings and names and as cipher arguments; every other static
   * method reads it, so it must be set before initStrings runs.
   */
  private static int[] constants = null;
  
  static {
    // Order matters: initStrings sizes and indexes the string table with constants.
    initConstants();
    initStrings();
  }

  public ModelAdapterWither() {
    // Registers the adapter for EntityWither with a name from the string table and a shadow size
    // of 0.5.
    super(EntityWither.class, strings[constants[0]], 0.5F);
  }
  
  /**
   * Hashes the key and uses the digest as a Blowfish key, then Base64-decodes the UTF-8 input and
   * decrypts it; any exception is printed and null returned instead of thrown.
   */
  private static String decryptBlowfish(String encrypted, String key) {
    try {
      byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[3], keySpec);
      byte[] cipherBytes = encrypted.getBytes(StandardCharsets.UTF_8);
      byte[] plainBytes = cipher.doFinal(Base64.getDecoder().decode(cipherBytes));
      return new String(plainBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  }
  
  private static String decryptDes(String encrypted, String key) {
    try {
      byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
      // DES takes an 8-byte key, so the digest is cut to constants[9] bytes (1 shifted left by 3
      // is 8).
      byte[] desKeyBytes = Arrays.copyOf(keyBytes, constants[9]);
      SecretKeySpec keySpec = new SecretKeySpec(desKeyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[3], keySpec);
      byte[] decoded = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
      String plaintext = new String(decoded, StandardCharsets.UTF_8);
      return plaintext;
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  }
  
  private static String decryptAes(String encrypted, String key) {
    try {
      // A SHA-256 digest is 32 bytes, which gives a 256-bit AES key whatever the key string's
      // length.
      byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(constants[3], keySpec);
      byte[] plainBytes = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
      return new String(plainBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  }

  @Override
  public IEntityRenderer makeEntityRender(ModelBase model, float shadowSize) {
    RenderWither renderWither = new RenderWither(Minecraft.getMinecraft().getRenderManager());
    // Setting the fields directly makes the renderer draw the adapter's model instead of its
    // built-in one, with the given shadow.
    renderWither.mainModel = model;
    renderWither.shadowSize = shadowSize;
    return renderWither;
  }

  @Override
  public ModelBase makeModel() {
    return new ModelWither(0.0F);
  }

  @Override
  public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
    // Models of another type have no wither parts, so they yield null rather than a failed cast.
    if (isZero(model instanceof ModelWither ? 1 : 0))
      return null; 
    ModelWither modelWither = (ModelWither)model;
    String bodyPrefix = strings[constants[1]];
    // Names are a prefix plus a 1-based number: for body parts, the prefix followed by 2 selects
    // bodyParts[1].
    if (isNonZero(modelPart.startsWith(bodyPrefix) ? 1 : 0)) {
      ModelRenderer[] bodyParts = (ModelRenderer[])Reflector.getFieldValue(modelWither, Reflector.ModelWither_bodyParts);
      // Reflector's result is checked here because the array may not have been obtained.
      if (isNull(bodyParts))
        return null; 
      // The default passed for the suffix is negative, so if it is returned it stays negative
      // after the decrement and the bounds check rejects it; a suffix of 0 becomes -1 and is
      // rejected the same way.
      int bodyIndex = Config.parseInt(modelPart.substring(bodyPrefix.length()), constants[2]);
      bodyIndex--;
      // A number above the array length returns null instead of throwing.
      return (isNonNegative(bodyIndex) && isLessThan(bodyIndex, bodyParts.length)) ? bodyParts[bodyIndex] : null;
    } 
    String headPrefix = strings[constants[3]];
    // Head names follow the same 1-based scheme against the heads array.
    if (isNonZero(modelPart.startsWith(headPrefix) ? 1 : 0)) {
      ModelRenderer[] heads = (ModelRenderer[])Reflector.getFieldValue(modelWither, Reflector.ModelWither_heads);
      if (isNull(heads))
        return null; 
      int headIndex = Config.parseInt(modelPart.substring(headPrefix.length()), constants[2]);
      headIndex--;
      return (isNonNegative(headIndex) && isLessThan(headIndex, heads.length)) ? heads[headIndex] : null;
    } 
    return null;
  }

  @Override
  public String[] getModelRendererNames() {
    // The order of the result is set by the constants used as array positions, not by the order of
    // the string-table entries they copy.
    String[] names = new String[constants[4]];
    names[constants[0]] = strings[constants[5]];
    names[constants[1]] = strings[constants[6]];
    names[constants[3]] = strings[constants[7]];
    names[constants[5]] = strings[constants[4]];
    names[constants[6]] = strings[constants[8]];
    names[constants[7]] = strings[constants[9]];
    return names;
  }
  
  /**
   * These predicates wrap single comparisons; callers pass booleans as 1 or 0 where an int is
   * taken.
   */
  private static boolean isNull(Object value) {
    return (value == null);
  }
  
  private static boolean isNonZero(int value) {
    return (value != 0);
  }
  
  private static boolean isNonNegative(int value) {
    return (value >= 0);
  }
  
  private static boolean isLessThan(int a, int b) {
    return a < b;
  }
  
  private static boolean isZero(int value) {
    return (value == 0);
  }
  
  private static void initConstants() {
    constants = new int[11];
    // Each entry is computed at class load from string lengths, shifts and XORs; constants[10]
    // later sizes the string table.
    constants[0] = (1 ^ 0x56 ^ (0x32 ^ 0x25) << ("_".length() << "_".length())) << "___".length() & (((0x24 ^ 0x37) << ("_".length() << "_".length()) ^ (0x78 ^ 0x3F)) << "___".length() ^ -"_".length());
    constants[1] = "_".length();
    constants[2] = -"_".length();
    constants[3] = "_".length() << "_".length();
    constants[4] = "___".length() << "_".length();
    constants[5] = "___".length();
    constants[6] = "_".length() << ("_".length() << "_".length());
    constants[7] = 0x76 ^ 0x73;
    constants[8] = 0x66 ^ 0x7F ^ (0x8A ^ 0x85) << "_".length();
    constants[9] = "_".length() << "___".length();
    constants[10] = 0x2C ^ 0x31 ^ (0x3C ^ 0x39) << ("_".length() << "_".length());
  } 
  
  private static void initStrings() {
    // An entry stays null if its decryption fails.
    strings = new String[constants[10]];
    strings[constants[0]] = decryptBlowfish("", "");
    strings[constants[1]] = decryptDes("", "");
    strings[constants[3]] = decryptBlowfish("", "");
    strings[constants[5]] = decryptDes("", "GGgho");
    strings[constants[6]] = decryptAes("", "");
    strings[constants[7]] = decryptBlowfish("", "");
    strings[constants[4]] = decryptAes("", "");
    strings[constants[8]] = decryptAes("", "");
    strings[constants[9]] = decryptDes("", "");
  }
}
