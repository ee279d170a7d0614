/*
 * Shows a mod-toggle panel: each frame drawScreen(int,int,float) draws a dark backdrop and a grid
 * of tiles, one per entry in the mod manager's guiModList, each with the mod's name and a green or
 * red status bar. A mouse click reruns the same grid pass with the cursor position, and that pass
 * toggles the mod whose status bar contains the point. Two buttons either return to the previous
 * screen or open GuiConfigScreen, and closing this screen saves the client configuration. Every
 * layout number, button id and colour component is read from the constants table filled by the
 * static initializer.
 */
package fluid.client.gui;

import fluid.client.Client;
import fluid.client.mods.GuiMod;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class ClickGUI
extends GuiScreen {
   /**
    * Filled once in the static initializer; every offset, size, button id and colour part in this
    * class is read from it by index.
    */
   private static int[] constants;
   public GuiScreen prevScreen;
   /**
    * Starts false because constants[0] is 0; the static initializer has already filled constants
    * before any instance can exist.
    */
   public boolean clicked = constants[0] != 0;
   /**
    * Button labels: index 0 is the label of the button with id 1, index 1 the label of the button
    * with id 2.
    */
   private static String[] strings;

   public ClickGUI(GuiScreen prevScreen) {
      this.prevScreen = prevScreen;
   }

   /**
    * Hashes the key's UTF-8 bytes with MessageDigest to form the key, Base64-decodes the data and
    * runs it through the cipher in mode 2, which is Cipher.DECRYPT_MODE; any exception is printed
    * and gives a null result.
    */
   private static String decrypt(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public void actionPerformed(GuiButton button) throws IOException {
      // Id 1 is the small square button at the right of the header; it goes back to the screen
      // this one was opened from.
      if (ClickGUI.intsEqual(button.id, constants[1])) {
         this.mc.displayGuiScreen(this.prevScreen);
      }
      // Id 2 opens the configuration screen; Minecraft.displayGuiScreen calls onGuiClosed on this
      // screen first, so the config is saved on the switch.
      if (ClickGUI.intsEqual(button.id, constants[2])) {
         this.mc.displayGuiScreen(new GuiConfigScreen());
      }
      super.actionPerformed(button);
   }

   static {
      // Order matters: initStrings sizes and indexes its array through constants, so initConstants
      // must run first.
      ClickGUI.initConstants();
      ClickGUI.initStrings();
   }

   /*
    * Base64-decodes the message and XORs each character with the repeating key.
    */
   private static String xorDecode(String msg, String key) {
      // The Base64 bytes are read as UTF-8 text before XOR, so the key is applied to UTF-16 chars
      // rather than raw bytes.
      msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = msg.toCharArray();
      int length = chars.length;
      int i = constants[0];
      while (ClickGUI.isLessThan(i, length)) {
         char cc = chars[i];
         // The key index wraps by modulo: a five-char message with a two-char key uses key chars
         // 0, 1, 0, 1, 0.
         sb.append((char)(cc ^ keyChars[keyIndex++ % keyChars.length]));
         ++i;
      }
      return String.valueOf(sb);
   }

   @Override
   public void initGui() {
      // With cx = width/2 and cy = height/2, this 15 by 15 button sits at x = cx + 105, y = cy -
      // 145, just inside the backdrop's right edge at cx + 125.
      this.buttonList.add(new GuiButton(constants[1], this.width / constants[2] + constants[3], this.height / constants[2] - constants[4], constants[5], constants[5], strings[constants[0]]));
      // This 60-wide button spans x from cx + 40 to cx + 100, leaving a 5-pixel gap before the id
      // 1 button.
      this.buttonList.add(new GuiButton(constants[2], this.width / constants[2] + constants[6], this.height / constants[2] - constants[4], constants[7], constants[5], strings[constants[1]]));
      super.initGui();
   }

   @Override
   public void onGuiClosed() {
      try {
         // Runs on every close, including a switch through a button; a failed save is printed, and
         // super.onGuiClosed() still runs on both paths.
         Client.INSTANCE.configManager.save();
      }
      catch (Exception e) {
         e.printStackTrace();
         super.onGuiClosed();
         return;
      }
      super.onGuiClosed();
   }

   /*
    * Runs the layout pass with the click position so the clicked mod gets toggled.
    */
   @Override
   public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
      // The pass redraws the panel as a side effect and toggles at most one mod, since no two
      // status bars overlap.
      this.drawScreen(mouseX, mouseY);
      super.mouseClicked(mouseX, mouseY, mouseButton);
   }

   private static boolean intsEqual(int a, int b) {
      return a == b;
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   /*
    * Draws the panel with one tile per mod, three tiles to a row.
    */
   public void drawScreen() {
      // Backdrop: black at alpha 200, from cx - 125 to cx + 125 and from cy - 150 to cy + 150, so
      // 250 by 300 pixels.
      ClickGUI.drawRect(this.width / constants[2] - constants[8], this.height / constants[2] + constants[9], this.width / constants[2] + constants[8], this.height / constants[2] - constants[9], new Color(constants[0], constants[0], constants[0], constants[10]).getRGB());
      // A one-pixel grey line at cy - 130 that separates the header with its buttons from the
      // grid.
      ClickGUI.drawRect(this.width / constants[2] - constants[8], this.height / constants[2] - constants[11], this.width / constants[2] + constants[8], this.height / constants[2] - constants[12], new Color(constants[13], constants[13], constants[13], constants[14]).getRGB());
      int row = constants[0];
      int column = constants[0];
      Iterator iterator = Client.INSTANCE.modManager.guiModList.iterator();
      while (!ClickGUI.isZero(iterator.hasNext() ? 1 : 0)) {
         GuiMod guiMod = (GuiMod)iterator.next();
         // Tile for column c and row r spans x from cx - 115 + 90c to cx - 60 + 90c (55 wide) and
         // y from cy - 120 + 50r to cy - 100 + 50r; column 2 ends at cx + 120, inside the
         // backdrop.
         Gui.drawRect(this.width / constants[2] - constants[15] + column * constants[16], this.height / constants[2] - constants[17] + row * constants[23], this.width / constants[2] - constants[7] + column * constants[16], this.height / constants[2] - constants[18] + row * constants[23], new Color(constants[0], constants[0], constants[0], constants[14]).getRGB());
         // Midpoint of the tile's left and right edges; for c = 0 and cx = 200 it is (85 + 140) /
         // 2 = 112 after integer division.
         int centerX = (this.width / constants[2] - constants[15] + column * constants[16] + (this.width / constants[2] - constants[7]) + column * constants[16]) / constants[2];
         int centerY = (this.height / constants[2] - constants[17] + row * constants[23] + this.height / constants[2] - constants[18] + row * constants[23]) / constants[2];
         this.drawCenteredString(this.mc.fontRendererObj, guiMod.name, centerX, centerY, constants[19]);
         // Green (0, 182, 18) when the mod is enabled, dark red (139, 0, 0) otherwise.
         int barColor = ClickGUI.isNonZero(guiMod.enabled ? 1 : 0) ? new Color(constants[0], constants[20], constants[21]).getRGB() : new Color(constants[22], constants[0], constants[0]).getRGB();
         // Status bar directly under the tile, y from cy - 100 + 50r to cy - 90 + 50r, 10 pixels
         // tall; it is the only area a click toggles.
         Gui.drawRect(this.width / constants[2] - constants[15] + column * constants[16], this.height / constants[2] - constants[18] + row * constants[23], this.width / constants[2] - constants[7] + column * constants[16], this.height / constants[2] - constants[16] + row * constants[23], barColor);
         ++column;
         // After the third column the grid wraps: five mods go to (0,0), (1,0), (2,0), (0,1),
         // (1,1); an empty list draws only the backdrop and the line.
         if (!ClickGUI.intsEqual(column, constants[24])) continue;
         ++row;
         column = constants[0];
      }
   }

   /*
    * Same layout as drawScreen(), and toggles the mod whose status bar contains the given point.
    */
   public void drawScreen(int mouseX, int mouseY) {
      ClickGUI.drawRect(this.width / constants[2] - constants[8], this.height / constants[2] + constants[9], this.width / constants[2] + constants[8], this.height / constants[2] - constants[9], new Color(constants[0], constants[0], constants[0], constants[10]).getRGB());
      ClickGUI.drawRect(this.width / constants[2] - constants[8], this.height / constants[2] - constants[11], this.width / constants[2] + constants[8], this.height / constants[2] - constants[12], new Color(constants[13], constants[13], constants[13], constants[14]).getRGB());
      int row = constants[0];
      int column = constants[0];
      Iterator iterator = Client.INSTANCE.modManager.guiModList.iterator();
      while (!ClickGUI.isZero(iterator.hasNext() ? 1 : 0)) {
         GuiMod guiMod = (GuiMod)iterator.next();
         Gui.drawRect(this.width / constants[2] - constants[15] + column * constants[16], this.height / constants[2] - constants[17] + row * constants[7], this.width / constants[2] - constants[7] + column * constants[16], this.height / constants[2] - constants[18] + row * constants[7], new Color(constants[0], constants[0], constants[0], constants[14]).getRGB());
         int centerX = (this.width / constants[2] - constants[15] + column * constants[16] + (this.width / constants[2] - constants[7]) + column * constants[16]) / constants[2];
         int centerY = (this.height / constants[2] - constants[17] + row * constants[7] + this.height / constants[2] - constants[18] + row * constants[7]) / constants[2];
         this.drawCenteredString(this.mc.fontRendererObj, guiMod.name, centerX, centerY, constants[19]);
         int barColor = ClickGUI.isNonZero(guiMod.enabled ? 1 : 0) ? new Color(constants[0], constants[20], constants[21]).getRGB() : new Color(constants[22], constants[0], constants[0]).getRGB();
         Gui.drawRect(this.width / constants[2] - constants[15] + column * constants[16], this.height / constants[2] - constants[18] + row * constants[23], this.width / constants[2] - constants[7] + column * constants[16], this.height / constants[2] - constants[16] + row * constants[23], barColor);
         // Inclusive bounds on all four sides of the status bar, with a 50-pixel row step; for cx
         // = 200 and cy = 150, column 1 of row 0 accepts x 175 to 230 and y 50 to 60.
         if (ClickGUI.isAtLeast(mouseX, this.width / constants[2] - constants[15] + column * constants[16]) && ClickGUI.isAtMost(mouseX, this.width / constants[2] - constants[7] + column * constants[16]) && ClickGUI.isAtLeast(mouseY, this.height / constants[2] - constants[18] + row * constants[23]) && ClickGUI.isAtMost(mouseY, this.height / constants[2] - constants[16] + row * constants[23])) {
            guiMod.toggle();
         }
         ++column;
         if (!ClickGUI.intsEqual(column, constants[24])) continue;
         ++row;
         column = constants[0];
      }
   }

   private static void initStrings() {
      // Two slots, read by initGui as the two button labels.
      strings = new String[constants[2]];
      ClickGUI.strings[constants[0]] = ClickGUI.decrypt("", "");
      ClickGUI.strings[constants[1]] = ClickGUI.xorDecode("", "");
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // Backdrop and grid are drawn first so that super.drawScreen paints the buttons on top of
      // them.
      this.drawScreen();
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static boolean isAtMost(int a, int b) {
      return a <= b;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   /*
    * Layout offsets, sizes and colour components used by this screen.
    */
   private static void initConstants() {
      // Index 24 (3) is the number of columns per row, 16 (90) the column step and 23 (50) the row
      // step of the status bars.
      ClickGUI.constants = new int[25];
      ClickGUI.constants[0] = 0;
      ClickGUI.constants[1] = 1;
      ClickGUI.constants[2] = 2;
      ClickGUI.constants[3] = 105;
      ClickGUI.constants[4] = 145;
      ClickGUI.constants[5] = 15;
      ClickGUI.constants[6] = 40;
      ClickGUI.constants[7] = 60;
      ClickGUI.constants[8] = 125;
      ClickGUI.constants[9] = 150;
      ClickGUI.constants[10] = 200;
      ClickGUI.constants[11] = 130;
      ClickGUI.constants[12] = 129;
      ClickGUI.constants[13] = 128;
      ClickGUI.constants[14] = 255;
      ClickGUI.constants[15] = 115;
      ClickGUI.constants[16] = 90;
      ClickGUI.constants[17] = 120;
      ClickGUI.constants[18] = 100;
      ClickGUI.constants[19] = -1;
      ClickGUI.constants[20] = 182;
      ClickGUI.constants[21] = 18;
      ClickGUI.constants[22] = 139;
      ClickGUI.constants[23] = 50;
      ClickGUI.constants[24] = 3;
   }
}
