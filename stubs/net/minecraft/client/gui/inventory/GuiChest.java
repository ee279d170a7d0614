// Stand-in for Minecraft's GuiChest (host class, not rebuilt): the chest screen.
package net.minecraft.client.gui.inventory;

public class GuiChest extends GuiContainer {
}
