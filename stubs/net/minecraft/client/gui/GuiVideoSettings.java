// Stand-in for Minecraft's GuiVideoSettings (host class, not rebuilt): only the button size helpers.
package net.minecraft.client.gui;

public class GuiVideoSettings extends GuiScreen {

    public static int getButtonWidth(GuiButton button) {
        return button.width;
    }

    public static int getButtonHeight(GuiButton button) {
        return button.height;
    }
}
