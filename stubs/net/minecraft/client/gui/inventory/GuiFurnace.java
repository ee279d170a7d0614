// Stand-in for Minecraft's GuiFurnace (host class, not rebuilt): the furnace screen.
package net.minecraft.client.gui.inventory;

public class GuiFurnace extends GuiContainer {
}
