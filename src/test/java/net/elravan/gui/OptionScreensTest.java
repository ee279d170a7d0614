/*
 * Runs the option screens against a fresh Minecraft whose data directory is a JUnit temp folder,
 * so saved options go to a throwaway file. Each test opens a screen through displayGuiScreen,
 * which lays out its buttons. It then sends mouse input through click, which finds a button by id
 * and left-clicks its centre. The checks cover the two-column grid, toggling and relabelling
 * options, saving on Done (id 200), the reset confirmation (id 210), right-click dispatch and
 * tooltip drawing.
 */
package net.elravan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.GameSettings.Options;
import net.minecraft.init.Blocks;

class OptionScreensTest {

    /**
     * JUnit injects a new empty directory for each test.
     */
    @TempDir
    File dir;
    private Minecraft mc;
    private GameSettings settings;

    @BeforeEach
    void startGame() {
        // A new game for every test keeps option values from leaking between tests.
        mc = new Minecraft();
        // This must be set before any screen saves, so the options file lands in the temp folder.
        mc.mcDataDir = dir;
        settings = mc.gameSettings;
    }

    @Test
    void eachScreenOpensWithOneButtonOrSliderPerOptionInItsGrid() {
        assertGrid(new GuiQualitySettingsOF(null, settings), GuiQualitySettingsOF.enumOptions);
        assertGrid(new GuiDetailSettingsOF(null, settings), GuiDetailSettingsOF.enumOptions);
        assertGrid(new GuiPerformanceSettingsOF(null, settings), GuiPerformanceSettingsOF.enumOptions);
        assertGrid(new GuiOtherSettingsOF(null, settings), GuiOtherSettingsOF.enumOptions);
    }

    /**
     * Option i must be button i, with the option's ordinal as its id, and must be a slider exactly
     * when the option is a float option. Columns alternate and rows hold two buttons, so for i = 3
     * the button sits at x = width / 2 + 5 and y = height / 6 + 9.
     */
    private void assertGrid(GuiScreen screen, Options[] options) {
        mc.displayGuiScreen(screen);
        for (int i = 0; i < options.length; ++i) {
            GuiButton button = screen.buttonList.get(i);
            assertSame(options[i], ((IOptionControl) button).getOption());
            assertEquals(options[i].ordinal(), button.id);
            assertEquals(options[i].getEnumFloat(), button instanceof GuiOptionSliderOF);
            assertEquals(screen.width / 2 - 155 + i % 2 * 160, button.xPosition);
            assertEquals(screen.height / 6 + 21 * (i / 2) - 12, button.yPosition);
        }
        // Besides the option buttons, each screen must have the Done button, id 200.
        assertTrue(button(screen, 200) != null);
        // Drawing the laid-out screen must complete without an exception.
        screen.drawScreen(0, 0, 0);
    }

    @Test
    void clickOnAnOptionButtonChangesTheOptionAndItsLabel() throws IOException {
        GuiQualitySettingsOF screen = new GuiQualitySettingsOF(null, settings);
        mc.displayGuiScreen(screen);
        // The label is kept so the test can check that the first click changes it and the second
        // click restores it.
        String off = button(screen, Options.CLEAR_WATER.ordinal()).displayString;
        click(screen, Options.CLEAR_WATER.ordinal());
        assertTrue(settings.ofClearWater);
        // the screen is rebuilt with the new label
        assertNotEquals(off, button(screen, Options.CLEAR_WATER.ordinal()).displayString);
        assertEquals(settings.getKeyBinding(Options.CLEAR_WATER), button(screen, Options.CLEAR_WATER.ordinal()).displayString);
        // The test expects water's light opacity to be 1 with clear water on and 3 once it is off
        // again.
        assertEquals(1, Blocks.water.getLightOpacity());
        click(screen, Options.CLEAR_WATER.ordinal());
        assertEquals(off, button(screen, Options.CLEAR_WATER.ordinal()).displayString);
        assertEquals(3, Blocks.water.getLightOpacity());

        // an anti-aliasing click changes its button in place
        GuiButton aa = button(screen, Options.AA_LEVEL.ordinal());
        String before = aa.displayString;
        click(screen, aa.id);
        // The same object comes back, so the screen was not rebuilt for this option.
        assertSame(aa, button(screen, Options.AA_LEVEL.ordinal()));
        assertNotEquals(before, aa.displayString);
    }

    @Test
    void doneSavesTheOptionsAndReturnsToThePreviousScreen() throws IOException {
        // A plain screen serves as the parent that Done must return to.
        GuiScreen videoSettings = new GuiScreen();
        mc.displayGuiScreen(videoSettings);
        GuiPerformanceSettingsOF screen = new GuiPerformanceSettingsOF(videoSettings, settings);
        mc.displayGuiScreen(screen);
        click(screen, Options.FAST_RENDER.ordinal());
        click(screen, 200);
        assertSame(videoSettings, mc.currentScreen);
        // Options are saved as NAME:value lines in optionsof.txt inside the data directory.
        List<String> saved = Files.readAllLines(new File(dir, "optionsof.txt").toPath());
        assertTrue(saved.contains("FAST_RENDER:0.0"));
        // An option that was not clicked is saved as well.
        assertTrue(saved.contains("SMOOTH_FPS:1.0"));
    }

    @Test
    void otherScreensResetAsksFirstAndResetsOnYes() throws IOException {
        GuiOtherSettingsOF screen = new GuiOtherSettingsOF(null, settings);
        mc.displayGuiScreen(screen);
        click(screen, Options.LAGOMETER.ordinal());
        // Button 210 opens a yes/no dialog instead of resetting at once.
        click(screen, 210);
        GuiYesNo dialog = (GuiYesNo) mc.currentScreen;
        // The options file is already on disk before the dialog is answered.
        assertTrue(new File(dir, "optionsof.txt").exists());
        // Answering with button 1 returns to the screen and keeps the clicked lagometer value,
        // whose label ends in off.
        click(dialog, 1);
        assertSame(screen, mc.currentScreen);
        assertTrue(button(screen, Options.LAGOMETER.ordinal()).displayString.endsWith("options.off"));

        click(screen, 210);
        // Answering with button 0 resets the options, which turns the lagometer label back to on.
        click(mc.currentScreen, 0);
        assertSame(screen, mc.currentScreen);
        assertTrue(button(screen, Options.LAGOMETER.ordinal()).displayString.endsWith("options.on"));
    }

    @Test
    void rightClickOnTheButtonUnderTheMouseReachesActionPerformedRightClick() throws IOException {
        final List<GuiButton> rightClicked = new ArrayList<GuiButton>();
        // The subclass records each button passed to the right-click handler.
        GuiScreenOF screen = new GuiScreenOF() {
            @Override
            public void actionPerformedRightClick(GuiButton button) {
                rightClicked.add(button);
            }
        };
        mc.displayGuiScreen(screen);
        // Both buttons cover the same rectangle. The invisible one must be skipped, so only the
        // visible one can be chosen.
        GuiButton hidden = new GuiButton(1, 10, 10, 100, 20, "hidden");
        hidden.visible = false;
        GuiButton shown = new GuiButton(2, 10, 10, 100, 20, "shown");
        screen.buttonList.addAll(Arrays.asList(hidden, shown));

        // A 100 by 20 button at (10, 10) covers x 10 to 109 and y 10 to 29. The points at x 110
        // and y 30 fall just outside.
        assertSame(shown, GuiScreenOF.getSelectedButton(10, 10, screen.buttonList));
        assertSame(shown, GuiScreenOF.getSelectedButton(109, 29, screen.buttonList));
        assertNull(GuiScreenOF.getSelectedButton(110, 10, screen.buttonList));
        assertNull(GuiScreenOF.getSelectedButton(10, 30, screen.buttonList));

        // A left click (button 0) and a right click outside every button must not reach the
        // handler.
        screen.handleMouseInput(50, 15, 0);
        screen.handleMouseInput(200, 15, 1);
        assertTrue(rightClicked.isEmpty());
        screen.handleMouseInput(50, 15, 1);
        assertEquals(Arrays.asList(shown), rightClicked);
        // A disabled button no longer takes right clicks.
        shown.enabled = false;
        screen.handleMouseInput(50, 15, 1);
        assertEquals(1, rightClicked.size());
    }

    @Test
    void tooltipManagerDrawsNothingWhereItsProviderGivesNoLines() {
        // A one-element array lets the anonymous provider see lines that the test sets later.
        final String[][] lines = new String[1][];
        TooltipProvider provider = new TooltipProvider() {
            public String[] getTooltipLines(GuiButton btn, int width) {
                return lines[0];
            }

            public boolean isRenderBorder() {
                return true;
            }

            public Rectangle getTooltipBounds(GuiScreen guiScreen, int x, int y) {
                return new Rectangle(0, 100, 300, 94);
            }
        };
        GuiScreen screen = new GuiScreen();
        mc.displayGuiScreen(screen);
        final List<String> drawn = new ArrayList<String>();
        // This font renderer records each string with the position it is drawn at, instead of
        // drawing it.
        screen.fontRendererObj = new FontRenderer() {
            @Override
            public int drawStringWithShadow(String text, float x, float y, int color) {
                drawn.add(text + "@" + (int) x + "," + (int) y);
                return 0;
            }
        };
        screen.buttonList.add(new GuiButton(1, 10, 10, 100, 20, "option"));
        TooltipManager tooltips = new TooltipManager(screen, provider);

        // The provider gives null lines here, and the next call points at x 200, off the button.
        // Neither call may draw anything.
        tooltips.drawTooltips(20, 15, screen.buttonList);
        lines[0] = new String[] {"first", "second"};
        tooltips.drawTooltips(200, 15, screen.buttonList);
        assertTrue(drawn.isEmpty());
        tooltips.drawTooltips(20, 15, screen.buttonList);
        // Lines start 5 pixels inside the bounds' corner (0, 100), and each following line is 11
        // pixels lower.
        assertEquals(Arrays.asList("first@5,105", "second@5,116"), drawn);
    }

    /**
     * Returns the first button with the id, or null if no button has it.
     */
    private static GuiButton button(GuiScreen screen, int id) {
        for (GuiButton button : screen.buttonList) {
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }

    /** A left click in the middle of the button, as the game hands it to the screen. */
    private static void click(GuiScreen screen, int id) throws IOException {
        GuiButton button = button(screen, id);
        assertFalse(button == null);
        // For a 100 by 20 button at (10, 10) the click lands at (60, 20).
        screen.handleMouseInput(button.xPosition + button.width / 2, button.yPosition + button.height / 2, 0);
    }
}
