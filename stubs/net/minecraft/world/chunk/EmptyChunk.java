// Stand-in for Minecraft's EmptyChunk (host class, not rebuilt): the blank chunk given for a chunk not loaded.
package net.minecraft.world.chunk;

public class EmptyChunk extends Chunk {
}
