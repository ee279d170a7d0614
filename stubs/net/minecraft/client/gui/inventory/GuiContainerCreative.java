// Stand-in for Minecraft's GuiContainerCreative (host class, not rebuilt): the creative inventory screen.
package net.minecraft.client.gui.inventory;

public class GuiContainerCreative extends GuiContainer {
}
