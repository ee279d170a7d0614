// Stand-in for Minecraft's LayerRenderer (host class, not rebuilt): one layer drawn over an entity.
package net.minecraft.client.renderer.entity.layers;

public interface LayerRenderer<E> {
}
