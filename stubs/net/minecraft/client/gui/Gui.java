// Stand-in for Minecraft's Gui (host class, not rebuilt): drawing helpers; what is drawn is printed.
package net.minecraft.client.gui;

public class Gui {
}
