/*
 * Handles a finished download of one player's configuration. The bytes are turned into text,
 * parsed as JSON, converted into a PlayerConfiguration by a parser bound to the player name, given
 * an initialized flag and stored in PlayerConfigurations under that name. The static initializer
 * must run initIntConstants before initStrings, because the string table's size and indexes come
 * from intConstants. Any exception while parsing or storing is caught and only logged, so a bad
 * download leaves the stored entry untouched.
 */
package net.elravan.player;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.http.IFileDownloadListener;

public class PlayerConfigurationReceiver implements IFileDownloadListener {
   public String player = null;
   // Encrypted string table, filled in the static initializer
   private static String[] strings;
   // Index table for the string table and cipher parameters
   private static int[] intConstants;

   /**
    * The exception argument is never examined, and a null bytes array ends the method without
    * logging anything.
    */
   @Override
   public void fileDownloadFinished(String url, byte[] bytes, Throwable exception) {
      if (isNotNull(bytes)) {
         try {
            PlayerConfiguration configuration = new PlayerConfigurationParser(this.player).parsePlayerConfiguration(new JsonParser().parse(new String(bytes, strings[intConstants[0]])));
            // If the parser yields null, the method returns here, so no entry is stored for this
            // player.
            if (!isNotNull(configuration)) {
               return;
            }
            configuration.setInitialized(intConstants[1] != 0);
            PlayerConfigurations.setPlayerConfiguration(this.player, configuration);
         } catch (Exception e) {
            // The debug line places the url, the exception's class name and its message between
            // pieces taken from the string table.
            Config.dbg(new StringBuilder(strings[intConstants[1]]).append(url).append(strings[intConstants[2]])
                  .append(e.getClass().getName()).append(strings[intConstants[3]]).append(e.getMessage()).toString());
         }
      }
   }

   /**
    * Hashes the key text with SHA-256 to build an AES key, Base64-decodes data, deciphers it and
    * returns the result as UTF-8 text. Any exception is printed and yields null.
    */
   private static String decryptAes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
               .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(intConstants[2], keySpec);
         return new String(
            cipher.doFinal(
               Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
            StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[6];
      intConstants[0] = "   ".length() << (0xa6 ^ 0xa3) & ~("   ".length() << (0x19 ^ 0x1c));
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = " ".length() << "   ".length();
   }

   static {
      // This order is required, since initStrings reads intConstants for both the array length and
      // the slot indexes.
      initIntConstants();
      initStrings();
   }

   private static void initStrings() {
      strings = new String[intConstants[4]];
      strings[intConstants[0]] = decryptAes("", "");
      strings[intConstants[1]] = decryptDes("", "");
      strings[intConstants[2]] = decryptDes("", "");
      strings[intConstants[3]] = decryptDes("", "");
   }

   /**
    * Follows the same steps as decryptAes, but trims the digest with Arrays.copyOf to the
    * intConstants[5] length before building the DES key.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
               .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   /**
    * The given name is passed to the parser and is also the key under which a parsed configuration
    * is stored.
    */
   public PlayerConfigurationReceiver(String player) {
      this.player = player;
   }
}
