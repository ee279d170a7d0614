// Stand-in for Minecraft's GuiInventory (host class, not rebuilt): the player inventory screen.
package net.minecraft.client.gui.inventory;

public class GuiInventory extends GuiContainer {
}
