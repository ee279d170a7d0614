// Stand-in for Minecraft's GuiScreenHorseInventory (host class, not rebuilt): the horse inventory screen.
package net.minecraft.client.gui.inventory;

public class GuiScreenHorseInventory extends GuiContainer {
}
