/*
 * Supplies a button's tooltip lines for a given width, whether to draw a border, and the tooltip
 * box's screen bounds.
 */
package net.elravan.gui;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public interface TooltipProvider
{
    String[] getTooltipLines(GuiButton btn, int width);

    boolean isRenderBorder();

    Rectangle getTooltipBounds(GuiScreen guiScreen, int x, int y);
}
