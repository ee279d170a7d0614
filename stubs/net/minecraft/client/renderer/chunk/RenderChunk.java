// Stand-in for Minecraft's RenderChunk (host class, not rebuilt): a 16-block cube of the world to draw.
package net.minecraft.client.renderer.chunk;

import net.minecraft.util.BlockPos;

public class RenderChunk {
    private final BlockPos position;

    /** position: the block corner with the lowest coordinates. */
    public RenderChunk(BlockPos position) {
        this.position = position;
    }

    public BlockPos getPosition() {
        return this.position;
    }
}
