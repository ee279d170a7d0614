// Stand-in for Minecraft's KeyBinding (host class, not rebuilt): a named key and its presses.
package net.minecraft.client.settings;

public class KeyBinding {
}
