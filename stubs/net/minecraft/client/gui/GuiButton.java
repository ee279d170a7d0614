// Stand-in for Minecraft's GuiButton (host class, not rebuilt): a button on a screen.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
}
