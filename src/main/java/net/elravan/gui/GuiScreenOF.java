/*
 * Adds right-click support to screens. After the normal click handling, a right click finds the
 * first visible button under the cursor. If that button is enabled, it plays its press sound and
 * is passed to an overridable hook. The hit test is public and static, so it works with any button
 * list.
 */
package net.elravan.gui;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiVideoSettings;

public class GuiScreenOF extends GuiScreen
{
    private static int[] intConstants;
    static {
        initIntConstants();
    }

    /**
     * Scans in list order and returns the first visible button whose box holds the point, with the
     * left and top edges inclusive and the right and bottom edges exclusive; null means no hit. A
     * button at 10,20 that is 200 by 20 matches x 10 to 209 and y 20 to 39.
     */
    public static GuiButton getSelectedButton(int x, int y, List<GuiButton> guiButtons) {
        for (int i = intConstants[1]; isLess(i, guiButtons.size()); ++i) {
            final GuiButton button = guiButtons.get(i);

            if (isNonZero(button.visible ? 1 : 0)) {
                final int minX = button.xPosition;
                final int minY = button.yPosition;
                final int maxX = minX + GuiVideoSettings.getButtonWidth(button);
                final int maxY = minY + GuiVideoSettings.getButtonHeight(button);

                if (isGreaterOrEqual(x, minX) && isGreaterOrEqual(y, minY) && isLess(x, maxX) && isLess(y, maxY)) {
                    return button;
                }
            }
        }

        return null;
    }

    /**
     * Empty by default, so right clicks do nothing unless a subclass overrides this.
     */
    public void actionPerformedRightClick(GuiButton button) throws IOException {
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        // right mouse button
        if (isEqual(mouseButton, intConstants[0])) {
            final GuiButton button = getSelectedButton(mouseX, mouseY, buttonList);

            // The null check covers clicks on empty space; disabled buttons neither play a sound
            // nor reach the hook.
            if (isNotNull(button) && isNonZero(button.enabled ? 1 : 0)) {
                button.playPressSound(mc.getSoundHandler());
                actionPerformedRightClick(button);
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = 1;
        intConstants[1] = 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isGreaterOrEqual(final int a, final int b) {
        return a >= b;
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isNotNull(final Object value) {
        return null != value;
    }
}
