// Stand-in for Minecraft's GuiDispenser (host class, not rebuilt): the dispenser or dropper screen.
package net.minecraft.client.gui.inventory;

public class GuiDispenser extends GuiContainer {
}
