// Stand-in for Minecraft's GuiScreen (host class, not rebuilt): a screen with buttons.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {
}
