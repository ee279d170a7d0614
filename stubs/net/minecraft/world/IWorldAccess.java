// Stand-in for Minecraft's IWorldAccess (host interface, not rebuilt): a listener told which blocks to draw again.
package net.minecraft.world;

public interface IWorldAccess {
    void markBlockRangeForRenderUpdate(int x1, int y1, int z1, int x2, int y2, int z2);
}
