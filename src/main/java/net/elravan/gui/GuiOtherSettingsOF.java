/*
 * A settings screen for the Minecraft client that lays out a fixed table of game options as toggle
 * buttons or sliders in two columns, plus a reset button and a done button. A static initializer
 * first fills a shared integer table, then decodes the label keys, then fills the option table.
 * Every index, coordinate, button id and cipher mode in the class is read from that integer table.
 * actionPerformed changes an option when its button is clicked, saves and leaves on done, or opens
 * a yes/no dialog whose answer comes back through confirmClicked, which may reset all settings.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

/**
 * Acts as its own yes/no callback, so the reset dialog hands its answer back to this same
 * instance.
 */
public class GuiOtherSettingsOF extends GuiScreen implements GuiYesNoCallback {
   /**
    * The screen shown again when the done button is pressed.
    */
   public GuiScreen prevScreen;
   public String title;
   /**
    * Used to change option values and read their labels. Saving and resetting go through
    * this.mc.gameSettings instead.
    */
   public GameSettings settings;
   /**
    * Filled once by initIntConstants. Every other static step reads from it, so it must be built
    * before anything else in the static initializer runs.
    */
   private static int[] intConstants = null;
   /**
    * Label and format keys produced by the decoders. A slot is left null when its decoder throws.
    */
   private static String[] buttonLabelKeys;
   /**
    * The options shown on the screen, in layout order. Each option's position in the array decides
    * its row and column in initGui.
    */
   public static GameSettings.Options[] enumOptions;
   /**
    * Draws hover tooltips for the buttons of this screen, using the option-based tooltip provider.
    */
   public TooltipManager tooltipManager = new TooltipManager(this,
                                                              new TooltipProviderOptions());

   static {
      // The order matters: initButtonLabelKeys and the array creation below both index
      // intConstants, so they would fail if they ran before it was filled.
      initIntConstants();
      initButtonLabelKeys();
      GuiOtherSettingsOF.enumOptions = new GameSettings.Options[intConstants[0]];
      GuiOtherSettingsOF.enumOptions[intConstants[1]] = GameSettings.Options.LAGOMETER;
      GuiOtherSettingsOF.enumOptions[intConstants[2]] = GameSettings.Options.PROFILER;
      GuiOtherSettingsOF.enumOptions[intConstants[3]] = GameSettings.Options.SHOW_FPS;
      GuiOtherSettingsOF.enumOptions[intConstants[4]] = GameSettings.Options.ADVANCED_TOOLTIPS;
      GuiOtherSettingsOF.enumOptions[intConstants[5]] = GameSettings.Options.WEATHER;
      GuiOtherSettingsOF.enumOptions[intConstants[6]] = GameSettings.Options.TIME;
      GuiOtherSettingsOF.enumOptions[intConstants[7]] = GameSettings.Options.USE_FULLSCREEN;
      GuiOtherSettingsOF.enumOptions[intConstants[8]] = GameSettings.Options.FULLSCREEN_MODE;
      GuiOtherSettingsOF.enumOptions[intConstants[9]] = GameSettings.Options.ANAGLYPH;
      GuiOtherSettingsOF.enumOptions[intConstants[10]] = GameSettings.Options.AUTOSAVE_TICKS;
      GuiOtherSettingsOF.enumOptions[intConstants[11]] = GameSettings.Options.SCREENSHOT_SIZE;
      GuiOtherSettingsOF.enumOptions[intConstants[12]] = GameSettings.Options.SHOW_GL_ERRORS;
   }

   /**
    * isNonZero, isEqual, isLess, isAtLeast and isZero simply wrap plain comparisons. Callers turn
    * booleans into 1 or 0 before passing them in.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   /**
    * Hashes the key's UTF-8 bytes with MessageDigest, uses the digest as the secret key,
    * Base64-decodes the input and runs it through the cipher. The result is read back as UTF-8
    * text.
    */
   private static String decryptBase64Cipher(String encoded, String key) {
      try {
         final SecretKeySpec keySpec = new SecretKeySpec(
               MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

         final Cipher cipher = Cipher.getInstance("");
         // The cipher mode comes from the shared table, so this decoder only works after
         // initIntConstants has run.
         cipher.init(intConstants[3], keySpec);

         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, whether in the algorithm lookup, a bad key or bad padding, is printed and
         // turned into a null return instead of stopping the static initializer.
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // Draws in layers from back to front: background, then centred title, then the buttons via
      // super. Tooltips come last so they appear over everything else.
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[3],
            intConstants[22], intConstants[23]);
      super.drawScreen(mouseX, mouseY, partialTicks);
      this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each character with a key character. Key
    * positions cycle through the key's length, so with a 3-character key every fourth character
    * reuses the first key position used.
    */
   private static String xorDecode(String input, String key) {
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      for (final char c : input.toCharArray()) {
         // The modulo keeps the index inside the key array however long the input is. An empty key
         // would make this a division by zero.
         sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
      }
      return String.valueOf(sb);
   }

   /**
    * Only stores the references. Buttons are built later in initGui, once the screen size is
    * known.
    */
   public GuiOtherSettingsOF(GuiScreen prevScreen, GameSettings settings) {
      this.prevScreen = prevScreen;
      this.settings = settings;
   }

   private static boolean isLess(int a, int b) {
      return a < b;
   }

   private static void initButtonLabelKeys() {
      // Each slot is filled by a different decoder. A slot stays null if its decoder fails.
      GuiOtherSettingsOF.buttonLabelKeys = new String[intConstants[6]];
      GuiOtherSettingsOF.buttonLabelKeys[intConstants[1]] = decryptDes("", "");
      GuiOtherSettingsOF.buttonLabelKeys[intConstants[2]] = xorDecode("", "");
      GuiOtherSettingsOF.buttonLabelKeys[intConstants[3]] = decryptDes("", "");
      GuiOtherSettingsOF.buttonLabelKeys[intConstants[4]] = decryptAes("", "");
      GuiOtherSettingsOF.buttonLabelKeys[intConstants[5]] = decryptBase64Cipher("", "");
   }

   private static void initIntConstants() {
      // Sized to hold every index read anywhere in the class, from 0 through 23.
      intConstants = new int[24];
      intConstants[0] = "   ".length() << (" ".length() << " ".length());
      intConstants[1] = (("   ".length() ^ (0xBD ^ 0xA2) << " ".length())
            & (11 + 17 - -62 + 37 << " ".length() ^ 157 + 173 - 190 + 55 ^ -" ".length()));
      intConstants[2] = " ".length();
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length() << (" ".length() << " ".length());
      intConstants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()))
            ^ (0x54 ^ 0x41);
      intConstants[7] = "   ".length() << " ".length();
      intConstants[8] = (0x81 ^ 0x8A) << "   ".length() ^ (0xCB ^ 0x94);
      intConstants[9] = " ".length() << "   ".length();
      intConstants[10] = 0x69 ^ 0x60;
      intConstants[11] = (0x38 ^ 0x3D) << " ".length();
      intConstants[12] = 0xDF ^ 0x80 ^ (0x92 ^ 0x87) << (" ".length() << " ".length());
      intConstants[13] = 73 + 128 - 78 + 32;
      intConstants[14] = (0x66 ^ 0x63) << (0x25 ^ 0x20);
      intConstants[15] = 0x94 ^ 0x81;
      intConstants[16] = (0x43 ^ 0x2A) << " ".length();
      intConstants[17] = ((0x61 ^ 0x74) << " ".length() ^ (0xAF ^ 0x9C))
            << (" ".length() << " ".length());
      intConstants[18] = ((0xC ^ 0xB) << (" ".length() << " ".length()) ^ (0xBD ^ 0xB4))
            << "   ".length();
      intConstants[19] = (158 + 170 - 133 + 8 ^ "   ".length() << ("   ".length() << " ".length()))
            << (" ".length() << " ".length());
      intConstants[20] = (0x3E ^ 0x27) << "   ".length();
      intConstants[21] = -(~0x714 & 0x4F95) & (~0x20 & 0x6FAF);
      intConstants[22] = 0x39 ^ 0x36;
      intConstants[23] = -" ".length() & (~0 & 0xFFFFFF);
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   @Override
   public void confirmClicked(boolean result, int id) {
      // Settings are reset only on a yes answer. Either way this screen is shown again, and
      // showing it rebuilds the buttons, so their labels match the current values.
      if (isNonZero(result ? 1 : 0)) {
         this.mc.gameSettings.resetSettings();
      }
      this.mc.displayGuiScreen(this);
   }

   private static String decryptAes(String input, String key) {
      try {
         final SecretKeySpec keySpec = new SecretKeySpec(
               MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");

         final Cipher cipher = Cipher.getInstance("AES");
         cipher.init(intConstants[3], keySpec);

         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void actionPerformed(GuiButton button) {
      if (isNonZero(button.enabled ? 1 : 0)) {
         // Only option buttons with an id below the done button's id are treated as option
         // toggles.
         if (isLess(button.id, intConstants[20])
               && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
            // Steps the option's value by the amount taken from the shared table.
            this.settings.setOptionValue(((GuiOptionButton) button).returnEnumOptions(),
                  intConstants[2]);
            // Looks the option up again by button id, which works because initGui gives each
            // option button its option's ordinal as its id.
            button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
         }
         if (isEqual(button.id, intConstants[20])) {
            // Saves before leaving, so changes made on this screen persist.
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.prevScreen);
         }
         if (isEqual(button.id, intConstants[16])) {
            // Saves any pending changes before the reset dialog opens.
            this.mc.gameSettings.saveOptions();
            // The dialog reports back to confirmClicked with the id given here, but confirmClicked
            // ignores that id.
            this.mc.displayGuiScreen(new GuiYesNo(this,
                  I18n.format(GuiOtherSettingsOF.buttonLabelKeys[intConstants[4]], new Object[intConstants[1]]),
                  GuiOtherSettingsOF.buttonLabelKeys[intConstants[5]], intConstants[21]));
         }
      }
   }

   @Override
   public void initGui() {
      this.title = I18n.format(GuiOtherSettingsOF.buttonLabelKeys[intConstants[1]], new Object[intConstants[1]]);
      // Clearing first stops buttons from piling up when initGui runs again, for example after a
      // resize or after the reset dialog closes.
      this.buttonList.clear();
      int index = intConstants[1];
      for (; !isAtLeast(index, GuiOtherSettingsOF.enumOptions.length); ++index) {
         final GameSettings.Options option = GuiOtherSettingsOF.enumOptions[index];
         // index % intConstants[3] gives the column and index / intConstants[3] gives the row, so
         // consecutive options fill a row left to right before moving down.
         final int x = this.width / intConstants[3] - intConstants[13]
               + index % intConstants[3] * intConstants[14];
         final int y = this.height / intConstants[7]
               + intConstants[15] * (index / intConstants[3]) - intConstants[0];
         // Options that are not float-valued get a toggle button showing the current value.
         // Float-valued options get a slider instead.
         if (isZero(option.getEnumFloat() ? 1 : 0)) {
            this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option,
                  this.settings.getKeyBinding(option)));
         } else {
            this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
         }
      }
      // The reset button shares the done button's x position and sits intConstants[19] pixels
      // above it.
      this.buttonList.add(new GuiButton(intConstants[16],
            this.width / intConstants[3] - intConstants[17],
            this.height / intConstants[7] + intConstants[18] + intConstants[12] - intConstants[19],
            I18n.format(GuiOtherSettingsOF.buttonLabelKeys[intConstants[2]],
                  new Object[intConstants[1]])));
      this.buttonList.add(new GuiButton(intConstants[20],
            this.width / intConstants[3] - intConstants[17],
            this.height / intConstants[7] + intConstants[18] + intConstants[12],
            I18n.format(GuiOtherSettingsOF.buttonLabelKeys[intConstants[3]],
                  new Object[intConstants[1]])));
   }

   /**
    * Same steps as decryptAes, except the digest is cut to intConstants[9] bytes before use as a
    * DES key, since DES needs a shorter key than a full digest.
    */
   private static String decryptDes(String input, String key) {
      try {
         final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
               MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
               intConstants[9]), "DES");

         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);

         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }
}
