/*
 * Draws a tooltip on a GUI screen for the button under the mouse. GuiScreenOF.getSelectedButton
 * picks the button. The TooltipProvider supplies the box for the mouse position, the text lines
 * fitted to the box width, and whether to draw a border. Nothing is drawn when no button is
 * selected or the provider returns null lines.
 */
package net.elravan.gui;

import java.awt.Rectangle;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class TooltipManager
{
    private final GuiScreen guiScreen;
    private final TooltipProvider tooltipProvider;

    public TooltipManager(GuiScreen guiScreen, TooltipProvider tooltipProvider)
    {
        this.guiScreen = guiScreen;
        this.tooltipProvider = tooltipProvider;
    }

    // Draws the provider's lines for the button under the mouse, over a dark background
    public void drawTooltips(int x, int y, List<GuiButton> buttonList)
    {
        GuiButton button = GuiScreenOF.getSelectedButton(x, y, buttonList);
        if (button == null)
        {
            return;
        }
        // Bounds are fetched before the lines because the provider wraps the text to bounds.width.
        Rectangle bounds = this.tooltipProvider.getTooltipBounds(this.guiScreen, x, y);
        String[] lines = this.tooltipProvider.getTooltipLines(button, bounds.width);
        if (lines == null)
        {
            return;
        }
        // ARGB black at alpha 0xD0 (208 of 255), so the screen shows faintly through; it is filled
        // first so the border and text draw over it.
        Gui.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, 0xD0000000);
        if (this.tooltipProvider.isRenderBorder())
        {
            int color = 0xFF808080;
            // Four 1-pixel strips along the top, bottom, left and right edges, all inside the
            // bounds.
            Gui.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + 1, color);
            Gui.drawRect(bounds.x, bounds.y + bounds.height - 1, bounds.x + bounds.width, bounds.y + bounds.height, color);
            Gui.drawRect(bounds.x, bounds.y, bounds.x + 1, bounds.y + bounds.height, color);
            Gui.drawRect(bounds.x + bounds.width - 1, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, color);
        }
        FontRenderer fontRenderer = this.guiScreen.fontRendererObj;
        for (int i = 0; i < lines.length; ++i)
        {
            // Text is inset 5 pixels, and lines are 11 pixels apart, e.g. the third line (i = 2)
            // is drawn at bounds.y + 27.
            fontRenderer.drawStringWithShadow(lines[i], bounds.x + 5, bounds.y + 5 + i * 11, 0xDDDDDD);
        }
    }
}
