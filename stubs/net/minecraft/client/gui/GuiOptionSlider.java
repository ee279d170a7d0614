// Stand-in for Minecraft's GuiOptionSlider (host class, not rebuilt): a 150x20 slider labelled with its option.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionSlider extends GuiButton {

    public GuiOptionSlider(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, 150, 20, Minecraft.getMinecraft().gameSettings.getKeyBinding(option));
    }
}
