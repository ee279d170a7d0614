// Stand-in for Minecraft's World (host class, not rebuilt): its dimension and chunk source.
package net.minecraft.world;

import net.minecraft.world.chunk.IChunkProvider;

public class World {
	public WorldProvider provider;
	public IChunkProvider chunkProvider;

	public IChunkProvider getChunkProvider() {
		return this.chunkProvider;
	}
}
