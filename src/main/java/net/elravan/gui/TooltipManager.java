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
        Rectangle r = this.tooltipProvider.getTooltipBounds(this.guiScreen, x, y);
        String[] lines = this.tooltipProvider.getTooltipLines(button, r.width);
        if (lines == null)
        {
            return;
        }
        Gui.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, 0xD0000000);
        if (this.tooltipProvider.isRenderBorder())
        {
            int color = 0xFF808080;
            Gui.drawRect(r.x, r.y, r.x + r.width, r.y + 1, color);
            Gui.drawRect(r.x, r.y + r.height - 1, r.x + r.width, r.y + r.height, color);
            Gui.drawRect(r.x, r.y, r.x + 1, r.y + r.height, color);
            Gui.drawRect(r.x + r.width - 1, r.y, r.x + r.width, r.y + r.height, color);
        }
        FontRenderer fontRenderer = this.guiScreen.fontRendererObj;
        for (int i = 0; i < lines.length; ++i)
        {
            fontRenderer.drawStringWithShadow(lines[i], r.x + 5, r.y + 5 + i * 11, 0xDDDDDD);
        }
    }
}
