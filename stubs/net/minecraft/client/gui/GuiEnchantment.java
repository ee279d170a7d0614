// Stand-in for Minecraft's GuiEnchantment (host class, not rebuilt): the enchanting table screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;

public class GuiEnchantment extends GuiContainer {
}
