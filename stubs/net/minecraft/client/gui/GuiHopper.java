// Stand-in for Minecraft's GuiHopper (host class, not rebuilt): the hopper screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;

public class GuiHopper extends GuiContainer {
}
