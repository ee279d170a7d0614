// Stand-in for Minecraft's EntityRenderer (host class, not rebuilt): the world renderer's frame count.
package net.minecraft.client.renderer;

public class EntityRenderer {
	public int frameCount;
}
