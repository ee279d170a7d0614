// Stand-in for Minecraft's GuiBeacon (host class, not rebuilt): the beacon screen.
package net.minecraft.client.gui.inventory;

public class GuiBeacon extends GuiContainer {
}
