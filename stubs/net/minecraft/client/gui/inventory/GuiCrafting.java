// Stand-in for Minecraft's GuiCrafting (host class, not rebuilt): the crafting table screen.
package net.minecraft.client.gui.inventory;

public class GuiCrafting extends GuiContainer {
}
