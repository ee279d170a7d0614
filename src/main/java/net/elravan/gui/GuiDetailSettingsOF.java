/*
 * Builds a Minecraft options sub-screen that lists a fixed set of detail settings as a grid of
 * cycling buttons and sliders, plus a done button. A static initializer fills an integer table
 * first. It then fills a two-entry string table through the two decoders, then the option list.
 * initGui reads all three to lay out the controls. actionPerformed either cycles a setting or
 * saves and returns to the previous screen, and drawScreen paints the title, the controls and the
 * tooltips.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiDetailSettingsOF
        extends GuiScreen {
    /**
     * Screen shown again when the done button is pressed.
     */
    public GuiScreen prevScreen;
    /**
     * Localized heading, set in initGui and drawn centered on every frame.
     */
    public String title;
    public GameSettings settings;
    /**
     * Option order shared by every instance and filled once in the static block; each option's
     * index also picks its grid cell.
     */
    public static GameSettings.Options[] enumOptions;
    /**
     * Tooltips are matched against this screen's buttonList on each draw.
     */
    public TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());

    public GuiDetailSettingsOF(GuiScreen prevScreen, GameSettings settings) {
        this.prevScreen = prevScreen;
        this.settings = settings;
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Background is drawn first so the title, buttons and tooltips paint over it.
        this.drawDefaultBackground();
        // Centered on half the screen width; the last argument is the text colour.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[3], intConstants[16], intConstants[25]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Drawn after super.drawScreen so tooltips sit above the buttons.
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    @Override
    public void initGui() {
        // The translation key comes from the decoded string table, so a failed decode leaves a
        // null key here.
        this.title = I18n.format(stringConstants[intConstants[1]], new Object[intConstants[1]]);
        // Clearing first stops repeated initGui calls, such as after a resize, from stacking
        // duplicate controls.
        this.buttonList.clear();
        int i = intConstants[1];


        while (!isGreaterOrEqual(i, enumOptions.length)) {
            GameSettings.Options option = enumOptions[i];
            // Column is i modulo intConstants[3] and row is i divided by it, so options fill a row
            // left to right before moving down.
            int x = this.width / intConstants[3] - intConstants[19] + (i % intConstants[3] * intConstants[20]);
            int y = this.height / intConstants[7] + (intConstants[21] * (i / intConstants[3])) - intConstants[13];

            // Options whose getEnumFloat is false get a cycling button labelled with the current
            // value text; float options get a slider.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                // The button id is the option's enum ordinal, which actionPerformed maps back
                // through getEnumOptions.
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
            } else {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }

            ++i;
        }

        // actionPerformed treats ids below this done id, intConstants[22], as option buttons, and
        // only an equal id as done.
        this.buttonList.add(new GuiButton(intConstants[22], this.width / intConstants[3] - intConstants[23], this.height / intConstants[7] + intConstants[24] + intConstants[12], I18n.format(stringConstants[intConstants[2]], new Object[intConstants[1]])));
    }

    @Override
    public void actionPerformed(GuiButton button) {
        // Disabled buttons are ignored entirely.
        if (isNonZero(button.enabled ? 1 : 0)) {
            // Only GuiOptionButton instances below the done id reach this branch, so sliders are
            // not cycled here.
            if (isLessThan(button.id, intConstants[22]) && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
                // Steps the setting by intConstants[2], then the next line rebuilds the label from
                // the new value.
                this.settings.setOptionValue(((GuiOptionButton) button).returnEnumOptions(), intConstants[2]);
                button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }

            if (isEqual(button.id, intConstants[22])) {
                // Settings are written out before leaving, so changes persist.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }

    /**
     * Holds the array sizes, indices, layout offsets, done id and title colour; it must be filled
     * before anything else in the class reads it.
     */
    private static int[] intConstants;

    static {
        // Order matters: the string decoders and the option indices below all read intConstants.
        initIntConstants();
        initStringConstants();
        GameSettings.Options[] options = new GameSettings.Options[intConstants[0]];
        options[intConstants[1]] = GameSettings.Options.CLOUDS;
        options[intConstants[2]] = GameSettings.Options.CLOUD_HEIGHT;
        options[intConstants[3]] = GameSettings.Options.TREES;
        options[intConstants[4]] = GameSettings.Options.RAIN;
        options[intConstants[5]] = GameSettings.Options.SKY;
        options[intConstants[6]] = GameSettings.Options.STARS;
        options[intConstants[7]] = GameSettings.Options.SUN_MOON;
        options[intConstants[8]] = GameSettings.Options.SHOW_CAPES;
        options[intConstants[9]] = GameSettings.Options.FOG_FANCY;
        options[intConstants[10]] = GameSettings.Options.FOG_START;
        options[intConstants[11]] = GameSettings.Options.TRANSLUCENT_BLOCKS;
        options[intConstants[12]] = GameSettings.Options.HELD_ITEM_TOOLTIPS;
        options[intConstants[13]] = GameSettings.Options.DROPPED_ITEMS;
        options[intConstants[14]] = GameSettings.Options.ENTITY_SHADOWS;
        options[intConstants[15]] = GameSettings.Options.VIGNETTE;
        options[intConstants[16]] = GameSettings.Options.ALTERNATE_BLOCKS;
        options[intConstants[17]] = GameSettings.Options.SWAMP_COLORS;
        options[intConstants[18]] = GameSettings.Options.SMOOTH_BIOMES;
        enumOptions = options;
    }

    private static void initIntConstants() {
        // 26 slots, matching the highest index read, intConstants[25].
        intConstants = new int[26];
        intConstants[0] = ((0x95 ^ 0xBE) ^ ((0xBF ^ 0xAE) << " ".length())) << " ".length();
        intConstants[1] = (((0x9F ^ 0xB4) << (" ".length() << " ".length())) ^ (54 + 31 - 36 + 90)) & (((0xE3 ^ 0xAC) << " ".length()) ^ (125 + 180 - 264 + 144) ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = 0x42 ^ 0x47;
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x6A ^ 0x6D;
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = 0x27 ^ 0x2E;
        intConstants[11] = ((69 + 150 - 118 + 94) ^ ((0x13 ^ 0x70) << " ".length())) << " ".length();
        intConstants[12] = 0x78 ^ 0x73;
        intConstants[13] = "   ".length() << (" ".length() << " ".length());
        intConstants[14] = (75 + 125 - 33 + 20) ^ ((0xD6 ^ 0x8D) << " ".length());
        intConstants[15] = (0x54 ^ 0x53) << " ".length();
        intConstants[16] = ((0x56 ^ 0x31) << " ".length()) ^ (157 + 105 - 181 + 112);
        intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[18] = 0x46 ^ 0x57;
        intConstants[19] = (" ".length() << (" ".length() << (" ".length() << " ".length()))) + (0x1F ^ 0x6E)
                - ((0x9C ^ 0x8D) << (" ".length() << " ".length()))
                + ((0x6D ^ 0x42) << " ".length());
        intConstants[20] = (((0x5F ^ 0x4A) << "   ".length()) ^ (101 + 87 - 68 + 53))
                << (((0x60 ^ 0x3F) << " ".length()) ^ (77 + 172 - 115 + 53));
        intConstants[21] = 0x55 ^ 0x40;
        intConstants[22] = (0x81 ^ 0x98) << "   ".length();
        intConstants[23] = ((" ".length() << (0x97 ^ 0x92)) ^ (0x99 ^ 0xA0)) << (" ".length() << " ".length());
        intConstants[24] = (0x15 ^ 0x0) << "   ".length();
        intConstants[25] = ~0 & 0xFFFFFF;
    }

    private static void initStringConstants() {
        // Sized by intConstants[3]; only the two entries below are filled.
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[1]] = decryptAes("3ku8xmByVM1tLFKwdaoS7U+t++NGurUelFRWg3aoWFs=", "fyuoI");
        stringConstants[intConstants[2]] = xorDecode("LCUcTBQkPhA=", "KPubp");
    }

    private static String decryptAes(String data, String key) {
        try {
            // The AES key is the SHA-256 digest of the UTF-8 key text, so it is 32 bytes whatever
            // the key's length.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // The first argument selects the cipher's operating mode.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, such as bad Base64 or bad padding, is printed and becomes a null
            // result.
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String key) {
        // The input is Base64, decoded and read back as UTF-8 text before the XOR pass.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = intConstants[1];

        while (!isGreaterOrEqual(i, length)) {
            char c = dataChars[i];
            // Key characters repeat through keyIndex modulo the key length; an empty key makes
            // this modulo throw ArithmeticException for non-empty data.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * Has no initializer, so this later declaration does not clear the values the static block
     * already stored.
     */
    private static String[] stringConstants;
}
