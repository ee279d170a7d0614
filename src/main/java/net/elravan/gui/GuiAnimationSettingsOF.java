/*
 * Builds an options screen that lists the animation and particle settings in enumOptions as a
 * two-column grid of cycling buttons or sliders, with two bulk buttons and a done button below it.
 * The static initializer fills the integer table first, then the string table, then the option
 * array, because each later step reads intConstants. initGui lays out the controls from the
 * current width and height, drawScreen paints the title and those controls, and actionPerformed
 * changes settings and then resizes the screen so the labels are rebuilt. The string helpers
 * produce the title and button labels once, at class load.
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
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.elravan.Lang;

public class GuiAnimationSettingsOF extends GuiScreen {

    /**
     * Screen shown again when the done button is pressed.
     */
    public GuiScreen prevScreen;
    public String title;
    private static int[] intConstants;
    private static String[] stringConstants;
    /**
     * Settings whose values the grid buttons cycle and display; the bulk buttons and saving go
     * through mc.gameSettings instead.
     */
    public GameSettings settings;
    /**
     * Array order fixes each control's place: entry i sits in column i % intConstants[3] and row i
     * / intConstants[3] of the grid built in initGui.
     */
    public static GameSettings.Options[] enumOptions;

    static {
        // initInts must run first, since initStrings and the array below both index into
        // intConstants.
        initInts();
        initStrings();
        GameSettings.Options[] options = new GameSettings.Options[intConstants[0]];
        options[intConstants[1]] = GameSettings.Options.ANIMATED_WATER;
        options[intConstants[2]] = GameSettings.Options.ANIMATED_LAVA;
        options[intConstants[3]] = GameSettings.Options.ANIMATED_FIRE;
        options[intConstants[4]] = GameSettings.Options.ANIMATED_PORTAL;
        options[intConstants[5]] = GameSettings.Options.ANIMATED_REDSTONE;
        options[intConstants[6]] = GameSettings.Options.ANIMATED_EXPLOSION;
        options[intConstants[7]] = GameSettings.Options.ANIMATED_FLAME;
        options[intConstants[8]] = GameSettings.Options.ANIMATED_SMOKE;
        options[intConstants[9]] = GameSettings.Options.VOID_PARTICLES;
        options[intConstants[10]] = GameSettings.Options.WATER_PARTICLES;
        options[intConstants[11]] = GameSettings.Options.RAIN_SPLASH;
        options[intConstants[12]] = GameSettings.Options.PORTAL_PARTICLES;
        options[intConstants[13]] = GameSettings.Options.POTION_PARTICLES;
        options[intConstants[14]] = GameSettings.Options.DRIPPING_WATER_LAVA;
        options[intConstants[15]] = GameSettings.Options.ANIMATED_TERRAIN;
        options[intConstants[16]] = GameSettings.Options.ANIMATED_TEXTURES;
        options[intConstants[17]] = GameSettings.Options.FIREWORK_PARTICLES;
        options[intConstants[18]] = GameSettings.Options.PARTICLES;
        enumOptions = options;
    }

    public GuiAnimationSettingsOF(GuiScreen prevScreen, GameSettings settings) {
        this.prevScreen = prevScreen;
        this.settings = settings;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question.
     */

    @SuppressWarnings("unchecked")
	public void initGui() {
        // Title text comes from the first string slot and is resolved through I18n on every layout
        // pass.
        this.title = I18n.format(stringConstants[intConstants[1]]);
        // Clearing first stops repeated layout passes, such as the one actionPerformed triggers,
        // from stacking duplicate controls.
        this.buttonList.clear();

        int i = intConstants[1];
        while (isLessThan(i, enumOptions.length)) {
            GameSettings.Options option = enumOptions[i];
            // The column offset follows i % intConstants[3] and the row follows i /
            // intConstants[3]; with a column count of two, for example, entry 5 lands in column 1
            // of row 2.
            int x = this.width / intConstants[3] - intConstants[19] + (i % intConstants[3]) * intConstants[20];
            int y = this.height / intConstants[7] + intConstants[21] * (i / intConstants[3]) - intConstants[13];
            // Options that are not float-valued get a cycling button labelled by getKeyBinding,
            // and float options get a slider. Ids are enum ordinals, so actionPerformed can map a
            // click back to its option.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
            } else {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }

            ++i;
        }

        // Both bulk buttons share one row below the grid, and the second is shifted right by
        // intConstants[27]. Their ids, intConstants[22] and intConstants[26], are the values
        // actionPerformed matches.
        this.buttonList.add(new GuiButton(intConstants[22], this.width / intConstants[3] - intConstants[19],
                this.height / intConstants[7] + intConstants[23] + intConstants[12], intConstants[24], intConstants[25],
                Lang.get(stringConstants[intConstants[2]])));
        this.buttonList.add(new GuiButton(intConstants[26],
                this.width / intConstants[3] - intConstants[19] + intConstants[27], this.height / intConstants[7]
                + intConstants[23] + intConstants[12], intConstants[24], intConstants[25],
                Lang.get(stringConstants[intConstants[3]])));
        // Done button with id intConstants[28]; actionPerformed treats only ids below this value
        // as option buttons.
        this.buttonList.add(
                new GuiOptionButton(intConstants[28], this.width / intConstants[3] + intConstants[6],
                        this.height / intConstants[7] + intConstants[23] + intConstants[12],
                        I18n.format(stringConstants[intConstants[4]])));
    }

    /**
     * Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // Draws the title centred at a fixed y before super.drawScreen renders the controls.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[3], intConstants[16], intConstants[29]);
        super.drawScreen(mouseX, mouseY, partialTicks);

    }

    /**
     * Fired when a control is clicked. This is the equivalent of
     * ActionListener.actionPerformed(ActionEvent e).
     */
    public void actionPerformed(GuiButton button) {
        // Clicks on disabled controls are ignored completely, including the re-layout at the end.
        if (isNonZero(button.enabled ? 1 : 0)) {
            // Only GuiOptionButton instances whose id is below the done id get cycled; every other
            // control falls through to the id checks below.
            if (isLessThan(button.id, intConstants[28]) && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
                // Steps the option by intConstants[2], then reads the label again by looking the
                // option up from the button id, which works because ids are ordinals.
                this.settings.setOptionValue(((GuiOptionButton) button).returnEnumOptions(), intConstants[2]);
                button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }

            if (intsEqual(button.id, intConstants[28])) {
                // Saving before leaving keeps the changes once the previous screen is back.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }

            if (intsEqual(button.id, intConstants[22])) {
                // The two bulk buttons pass opposite flags to setAllAnimations, derived from
                // intConstants[2] here and intConstants[1] below.
                this.mc.gameSettings.setAllAnimations(isNonZero(intConstants[2]));
            }

            if (intsEqual(button.id, intConstants[26])) {
                this.mc.gameSettings.setAllAnimations(isNonZero(intConstants[1]));
            }

            // Applying the current scaled size again makes GuiScreen rebuild the controls through
            // initGui, so labels show the results of bulk changes.
            ScaledResolution resolution = new ScaledResolution(this.mc);
            this.setWorldAndResolution(this.mc, resolution.getScaledWidth(), resolution.getScaledHeight());
        }
    }

    // Fills the table of numeric constants used for indices, sizes and layout.
    private static void initInts() {
        // Every entry is set once at class load. Entries 1 to 4 also serve as string-table slots,
        // and entry 1 is the start index for the loops.
        intConstants = new int[30];
        intConstants[0] = ((0xd7 ^ 0x88) << 1 ^ 110 + 97 - 158 + 134) << 1;
        intConstants[1] = (0x6B ^ 0x48 ^ (0x7A ^ 0x6D) << 1) & (((0xA7 ^ 0x8C) << 1)
                ^ (0xF6 ^ 0xAD) ^ -1);
        intConstants[2] = 1;
        intConstants[3] = 1 << 1;
        intConstants[4] = 1 << 1 ^ 1;
        intConstants[5] = 1 << (1 << 1);
        intConstants[6] = 1 ^ 1 << 2;
        intConstants[7] = 3 << 1;
        intConstants[8] = 0x70 ^ 0x77;
        intConstants[9] = 1 << (1 << 1 ^ 1);
        intConstants[10] = (0x24 ^ 0x21) << (1 << (1 << 1)) ^ (0x9b ^ 0xc2);
        intConstants[11] = (0x7d ^ 0x78) << 1;
        intConstants[12] = 102 + 61 - 138 + 140 ^ (0xc8 ^ 0x9f) << 1;
        intConstants[13] = 2 << 1 ^ 2 << (1 << 1);
        intConstants[14] = (4 ^ 0x4b) << 1 ^ 76 + 18 - -48 + 5;
        intConstants[15] = (0xc1 ^ 0xc6) << 1;
        intConstants[16] = 0x12 ^ 0x1d;
        intConstants[17] = 1 << (1 << (1 << 1));
        intConstants[18] = 0xa3 ^ 0xb2;
        intConstants[19] = 41 + 119 - 149 + 144;
        intConstants[20] = (171 + 151 - 135 + 12 ^ (0xd9 ^ 0xb8) << 1)
                << (1 << (1 << (1 << 1)) ^ (0x3a ^ 0x2f));
        intConstants[21] = 0x37 ^ 0x22;
        intConstants[22] = (0x79 ^ 0x10) << 1;
        intConstants[23] = ((0xbb ^ 0xb2) << 1 ^ (0x29 ^ 0x2e)) << 3;
        intConstants[24] = (0x3f ^ 0x56 ^ (4 ^ 0x21) << 1) << 1;
        intConstants[25] = (0x12 ^ 0x17) << (1 << 1);
        intConstants[26] = 85 + 106 - -5 + 15;
        intConstants[27] = (0x32 ^ 0x6d ^ (0xb6 ^ 0x9b) << 1) << (1 << (1 << 1));
        intConstants[28] = (0xb ^ 0x12) << 3;
        // Colour value passed to drawCenteredString for the title.
        intConstants[29] = -1 & (~0 & 16777215);
    }

    /**
     * Thin wrapper over ==, used for the button-id checks.
     */
    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    /**
     * Thin wrapper over <, used as the loop condition and for the id bound.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Hashes the key string and keeps the first intConstants[9] bytes as a DES key, then
     * initialises the cipher with mode intConstants[3]. The input is Base64-decoded before the
     * cipher runs; any exception is printed and null is returned.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDes, except that the full digest becomes the key and the
     * algorithm names come from the literals here.
     */
    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same position, wrapping around the key. With a three-character key, for example,
     * character 4 uses key character 1.
     */
    private static String xorDecode(String encrypted, String key) {
        encrypted = new String(
                Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int i = intConstants[1];
        while (isLessThan(i, length)) {
            char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(sb);
    }

    // Decodes the translation keys used by this screen.
    private static void initStrings() {
        // Table size comes from intConstants[5]. Slots intConstants[1] to intConstants[4] hold the
        // title, the two bulk-button labels and the done label, which initGui reads in that order.
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[1]] = decryptCipher("", "");
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[3]] = decryptCipher("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
    }
}
