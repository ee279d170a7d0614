// Stand-in for Minecraft's GuiBrewingStand (host class, not rebuilt): the brewing stand screen.
package net.minecraft.client.gui.inventory;

public class GuiBrewingStand extends GuiContainer {
}
