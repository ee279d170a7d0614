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

    public static GuiButton getSelectedButton(int x, int y, List<GuiButton> guiButtons) {
        for (int i = intConstants[1]; isLess(i, guiButtons.size()); ++i) {
            final GuiButton guibutton = guiButtons.get(i);

            if (isNonZero(guibutton.visible ? 1 : 0)) {
                final int minX = guibutton.xPosition;
                final int minY = guibutton.yPosition;
                final int maxX = minX + GuiVideoSettings.getButtonWidth(guibutton);
                final int maxY = minY + GuiVideoSettings.getButtonHeight(guibutton);

                if (isGreaterOrEqual(x, minX) && isGreaterOrEqual(y, minY) && isLess(x, maxX) && isLess(y, maxY)) {
                    return guibutton;
                }
            }
        }

        return null;
    }

    public void actionPerformedRightClick(GuiButton button) throws IOException {
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        // right mouse button
        if (isEqual(mouseButton, intConstants[0])) {
            final GuiButton guibutton = getSelectedButton(mouseX, mouseY, buttonList);

            if (isNotNull(guibutton) && isNonZero(guibutton.enabled ? 1 : 0)) {
                guibutton.playPressSound(mc.getSoundHandler());
                actionPerformedRightClick(guibutton);
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = 1;
        intConstants[1] = 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNotNull(final Object o) {
        return null != o;
    }
}
