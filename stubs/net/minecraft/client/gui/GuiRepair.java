// Stand-in for Minecraft's GuiRepair (host class, not rebuilt): the anvil screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;

public class GuiRepair extends GuiContainer {
}
