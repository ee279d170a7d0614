/*
 * Builds an options screen of seventeen quality settings laid out in two columns, plus a Done
 * button. The static initializer fills the shared number table first, then the two label keys,
 * then the option list, because both later steps index that table. initGui turns each option into
 * a slider or a cycling button whose id is the option's ordinal. actionPerformed steps cycling
 * options, saves and returns on Done, and then rebuilds the layout. drawScreen paints the title,
 * then the buttons, then tooltips from the tooltip manager.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiQualitySettingsOF extends GuiScreen
{
    public GuiScreen prevScreen;
    /**
     * Built with this screen and a TooltipProviderOptions; drawScreen hands it the mouse position
     * and buttonList on every frame.
     */
    public TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
    public GameSettings settings;
    /**
     * Seventeen options in display order; index i places a button in column i % 2 and row i / 2.
     */
    public static GameSettings.Options[] enumOptions;

    /**
     * Filled by initIntConstants, which must run before any other static step or method reads from
     * it.
     */
    private static int[] intConstants;

    /**
     * Two keys passed to I18n.format: index 0 for the screen title, index 1 for the Done label.
     */
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initStrings();
        // Length is intConstants[0] = 17, and each slot from 0 to 16 is assigned exactly once
        // below.
        GameSettings.Options[] options = new GameSettings.Options[intConstants[0]];
        options[intConstants[1]] = GameSettings.Options.MIPMAP_LEVELS;
        options[intConstants[2]] = GameSettings.Options.MIPMAP_TYPE;
        options[intConstants[3]] = GameSettings.Options.AF_LEVEL;
        options[intConstants[4]] = GameSettings.Options.AA_LEVEL;
        options[intConstants[5]] = GameSettings.Options.CLEAR_WATER;
        options[intConstants[6]] = GameSettings.Options.RANDOM_ENTITIES;
        options[intConstants[7]] = GameSettings.Options.BETTER_GRASS;
        options[intConstants[8]] = GameSettings.Options.BETTER_SNOW;
        options[intConstants[9]] = GameSettings.Options.CUSTOM_FONTS;
        options[intConstants[10]] = GameSettings.Options.CUSTOM_COLORS;
        options[intConstants[11]] = GameSettings.Options.CONNECTED_TEXTURES;
        options[intConstants[12]] = GameSettings.Options.NATURAL_TEXTURES;
        options[intConstants[13]] = GameSettings.Options.CUSTOM_SKY;
        options[intConstants[14]] = GameSettings.Options.CUSTOM_ITEMS;
        options[intConstants[15]] = GameSettings.Options.CUSTOM_ENTITY_MODELS;
        options[intConstants[16]] = GameSettings.Options.CUSTOM_GUIS;
        options[intConstants[17]] = GameSettings.Options.EMISSIVE_TEXTURES;
        enumOptions = options;
    }

    private static void initStrings() {
        // Length is intConstants[3] = 2, one slot per label key.
        decodedStrings = new String[intConstants[3]];
        decodedStrings[intConstants[1]] = decryptString("", "");
        decodedStrings[intConstants[2]] = decryptString("", "");
    }

    // Base64-decodes the string, then XORs it with the repeating key
    private static String decryptString(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] chars;
        final int length = (chars = string.toCharArray()).length;
        int i = intConstants[1];
        while (isLess(i, length)) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }

    public GuiQualitySettingsOF(GuiScreen parentScreen, GameSettings gameSettings) {
        prevScreen = parentScreen;
        settings = gameSettings;
    }

    public void initGui() {
        // The title is looked up again on every layout pass, so the field stays null only until
        // the first initGui.
        title = I18n.format(decodedStrings[intConstants[1]]);
        // Clearing first keeps repeated layout passes from stacking duplicate buttons.
        buttonList.clear();

        for (int i = intConstants[1]; isLess(i, enumOptions.length); ++i) {
            final GameSettings.Options option = enumOptions[i];
            // x = width/2 - 155 + (i % 2) * 160, so with width 400 and i = 3 the button sits at
            // 200 - 155 + 160 = 205.
            final int x = width / intConstants[3] - intConstants[18] + (i % intConstants[3] * intConstants[19]);
            // y = height/6 + 21 * (i / 2) - 12, so with height 240 and i = 3 the row is 40 + 21 -
            // 12 = 49.
            final int y = height / intConstants[7] + intConstants[20] * (i / intConstants[3]) - intConstants[13];
            // Options that are not float-valued become cycling buttons labelled with their current
            // value; float options get sliders. Either way the id is the enum ordinal, which
            // actionPerformed relies on.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, settings.getKeyBinding(option)));
            } else {
                buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }
        }

        // Done uses id 200, above every option ordinal that actionPerformed treats as an option;
        // it sits at width/2 - 100 and height/6 + 168 + 11.
        buttonList.add(
                new GuiButton(intConstants[21], width / intConstants[3] - intConstants[22], height / intConstants[7] + intConstants[23] + intConstants[12],
                        I18n.format(decodedStrings[intConstants[2]])));
    }

    /**
     * Set by initGui and drawn centred by drawScreen; null until the first layout.
     */
    public String title;

    /**
     * Draws the screen and all the components in it.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();
        // Title is centred horizontally at y 15 in white (0xFFFFFF).
        drawCenteredString(fontRendererObj, this.title, width / intConstants[3], intConstants[16], intConstants[24]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Tooltips are drawn after super.drawScreen so they paint over the buttons.
        tooltipManager.drawTooltips(mouseX, mouseY, buttonList);
    }

    /**
     * Fired when a control is clicked. This is the equivalent of ActionListener.actionPerformed(ActionEvent e).
     */
    public void actionPerformed(GuiButton button) {
        if (isNonZero(button.enabled ? 1 : 0)) {
            // Ids below 200 are option ordinals from initGui, and only GuiOptionButton instances
            // are stepped here.
            if (isLess(button.id, intConstants[21]) && isNonZero(button instanceof GuiOptionButton ? 1 : 0)) {
                // Passing 1 moves the option to its next value; the label is then refreshed by
                // mapping the id back to its option.
                settings.setOptionValue(((GuiOptionButton) button).returnEnumOptions(), intConstants[2]);
                button.displayString = settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }

            if (isEqual(button.id, intConstants[21])) {
                // Settings are written out before the previous screen is shown, so the changes
                // persist.
                mc.gameSettings.saveOptions();
                mc.displayGuiScreen(prevScreen);
            }

            // For every click except the antialiasing option, setWorldAndResolution recomputes the
            // size and rebuilds the buttons through initGui, so labels and layout match the new
            // settings.
            if (isNotEqual(button.id, GameSettings.Options.AA_LEVEL.ordinal())) {
                final ScaledResolution scaledresolution = new ScaledResolution(mc);
                setWorldAndResolution(mc, scaledresolution.getScaledWidth(), scaledresolution.getScaledHeight());
            }
        }
    }

    /**
     * Slot 0 is the option count, slots 1 to 17 hold 0 to 16 for indexing (several also serve as
     * divisors and offsets), 18 to 23 are layout offsets and the Done id, and 24 is the title
     * colour.
     */
    private static void initIntConstants() {
        intConstants = new int[25];
        intConstants[0] = 17;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
        intConstants[17] = 16;
        intConstants[18] = 155;
        intConstants[19] = 160;
        intConstants[20] = 21;
        intConstants[21] = 200;
        intConstants[22] = 100;
        intConstants[23] = 168;
        intConstants[24] = 0xFFFFFF;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }
}
