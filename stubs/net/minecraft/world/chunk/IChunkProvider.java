// Stand-in for Minecraft's IChunkProvider (host interface, not rebuilt): gives the chunk at chunk coordinates.
package net.minecraft.world.chunk;

public interface IChunkProvider {
	Chunk provideChunk(int x, int z);

	/** Whether the chunk is loaded; here, whether the provider gives one. */
	default boolean chunkExists(int x, int z) {
		return provideChunk(x, z) != null;
	}
}
