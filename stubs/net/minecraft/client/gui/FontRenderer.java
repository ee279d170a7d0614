// Stand-in for Minecraft's FontRenderer (host class, not rebuilt): text drawing; what is drawn is printed.
package net.minecraft.client.gui;

public class FontRenderer {
}
