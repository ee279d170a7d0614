// Stand-in for Minecraft's GuiMerchant (host class, not rebuilt): the villager trading screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;

public class GuiMerchant extends GuiContainer {
}
