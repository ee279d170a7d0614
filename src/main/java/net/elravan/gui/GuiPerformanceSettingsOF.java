/*
 * Builds a settings screen that lays out a fixed set of game options as a two-column grid of
 * toggle buttons and sliders, with a done button below. A static initializer fills a table of
 * integer constants and then decrypts the screen's two text keys, so the constants must exist
 * before any text is decrypted. initGui rebuilds the buttons from enumOptions, actionPerformed
 * cycles the clicked option or saves and leaves, and drawScreen paints the background, title,
 * buttons and tooltips in that order.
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
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiPerformanceSettingsOF extends GuiScreen
{
    public GuiScreen prevScreen;
    public String title;
    public GameSettings settings;
    public TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
    /**
     * Array order sets grid position: even indexes go in the left column and odd ones in the
     * right, two per row.
     */
    public static GameSettings.Options[] enumOptions = new GameSettings.Options[] {GameSettings.Options.SMOOTH_FPS, GameSettings.Options.SMOOTH_WORLD, GameSettings.Options.FAST_RENDER, GameSettings.Options.FAST_MATH, GameSettings.Options.CHUNK_UPDATES, GameSettings.Options.CHUNK_UPDATES_DYNAMIC, GameSettings.Options.RENDER_REGIONS, GameSettings.Options.LAZY_CHUNK_LOADING, GameSettings.Options.SMART_ANIMATIONS};
    /**
     * Slot 0 holds the title key passed to I18n and slot 1 the done button label key; an entry is
     * null if its decryption failed.
     */
    private static String[] messages;

    private static int[] intConstants;
    private static boolean isAtLeast(int value, int bound) {
        return value >= bound;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean areEqual(int first, int second) {
        return first == second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int value, int bound) {
        return value < bound;
    }

    // Decrypts a Base64 string with an AES key derived from the SHA-256 of the passphrase
    private static String decryptAes(String encoded, String passphrase) {
        try {
            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE; any failure prints the stack
            // trace and returns null instead of throwing.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a DES key taken from the first 8 bytes of the MD5 of the passphrase
    private static String decryptDes(String encoded, String passphrase) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            // intConstants[9] is 8, the DES key length, so the 16-byte MD5 digest is cut down to
            // its first 8 bytes.
            byte[] key = Arrays.copyOf(hash, intConstants[9]);

            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initMessages() {
        // Length intConstants[3] is 2, matching the two entries filled below.
        messages = new String[intConstants[3]];
        messages[intConstants[1]] = decryptAes("1VN4/0w0A1cO+DUDa8KN3y6QBqurMShZuIU6szgHhi4=", "fPMhm");
        messages[intConstants[2]] = decryptDes("1SJHP1wIt3pV+36LwYBWLQ==", "Hjocj");
    }

    // Numeric constants used for layout, ids and cipher settings
    private static void initIntConstants() {
        intConstants = new int[20];
        intConstants[0] = 9;
        intConstants[1] = 0;
        intConstants[3] = 1 << 1;
        intConstants[2] = 1;
        intConstants[4] = 2 + 1;
        intConstants[5] = 1 << 2;
        intConstants[6] = 5;
        // Shift binds looser than +, so this is (2 + 1) << 1 = 6; likewise index 9 is 1 << 3 = 8.
        intConstants[7] = 2 + 1 << 1;
        intConstants[8] = 7;
        intConstants[9] = 1 << 2 + 1;
        intConstants[10] = 155;
        intConstants[11] = 160;
        intConstants[12] = 21;
        intConstants[13] = 12;
        intConstants[14] = 200;
        intConstants[15] = 100;
        intConstants[16] = 168;
        intConstants[17] = 11;
        intConstants[18] = 15;
        intConstants[19] = 0x00FFFFFF;
    }

    static {
        // initMessages reads intConstants, so swapping these calls would fail with a
        // NullPointerException during class initialization.
        initIntConstants();
        initMessages();
    }
    public GuiPerformanceSettingsOF(GuiScreen parentScreen, GameSettings gameSettings) {
        this.prevScreen = parentScreen;
        this.settings = gameSettings;
    }
    @Override
    public void initGui() {
        this.title = I18n.format(messages[intConstants[1]]);
        // Clearing first makes each call rebuild the list rather than append to it.
        this.buttonList.clear();
        int index = intConstants[1];
        while(!isAtLeast(index,enumOptions.length)) {
            GameSettings.Options option = enumOptions[index];
            // Columns sit 160 apart, starting 155 left of centre; e.g. width 320, index 3 gives x
            // = 160 - 155 + 1 * 160 = 165.
            int x = this.width / intConstants[3] - intConstants[10] + index % intConstants[3] * intConstants[11];
            // Rows are 21 apart, from a sixth of the height minus 12; e.g. height 240, index 3
            // gives y = 40 + 1 * 21 - 12 = 49.
            int y = this.height / intConstants[7] + index / intConstants[3] * intConstants[12] - intConstants[13];
            // Non-float options get a cycling button showing their current value; float options
            // get a slider.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
            } else {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }
            index++;
        }
        // Id 200 marks the done button, placed at height / 6 + 179 so it falls below the nine
        // option rows.
        this.buttonList.add(new GuiButton(intConstants[14], this.width / intConstants[3] - intConstants[15], this.height / intConstants[7] + intConstants[16] + intConstants[17], I18n.format(messages[intConstants[2]])));
    }
    @Override
    public void actionPerformed(GuiButton button) {
        if(isNonZero(button.enabled ? 1 : 0)) {
            // Only GuiOptionButton instances with ids below 200 advance one step, then are
            // relabelled from the option whose ordinal equals the id.
            if (isLess(button.id, intConstants[14]) && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
                this.settings.setOptionValue(((GuiOptionButton)button).returnEnumOptions(), intConstants[2]);
                button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }

            if (areEqual(button.id, intConstants[14])) {
                // Saves the game's settings object before returning to the screen that opened this
                // one.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // Title is centred horizontally at y 15 in white.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[3], intConstants[18], intConstants[19]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Tooltips come last so they sit above the buttons painted by super.drawScreen.
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }
}
