/*
 * Iterates over a ViewFrustum's render chunks and yields only those whose chunk coordinates lie
 * inside an inclusive box. The box is built once from two chunk positions plus the padding. The
 * array is scanned once in order, and the next match is found ahead of time, so hasNext needs no
 * search.
 */
package net.elravan.shaders;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.BlockPos;

/**
 * The render chunks of a view frustum that lie in the box between two chunk positions, widened by
 * width chunks on X and Z and by height chunks on Y.
 */
public class IteratorRenderChunks implements Iterator<RenderChunk> {
    private final RenderChunk[] renderChunks;
    private final BlockPos posMin;
    private final BlockPos posMax;
    private int index = 0;
    private RenderChunk next;

    public IteratorRenderChunks(ViewFrustum viewFrustum, BlockPos posStart, BlockPos posEnd, int width, int height) {
        this.renderChunks = viewFrustum.renderChunks;
        // Each axis is sorted separately, so the corners may come in any order; e.g. start x 3,
        // end x 1 and width 2 give x from -1 to 5.
        this.posMin = new BlockPos(Math.min(posStart.getX(), posEnd.getX()) - width, Math.min(posStart.getY(), posEnd.getY()) - height, Math.min(posStart.getZ(), posEnd.getZ()) - width);
        this.posMax = new BlockPos(Math.max(posStart.getX(), posEnd.getX()) + width, Math.max(posStart.getY(), posEnd.getY()) + height, Math.max(posStart.getZ(), posEnd.getZ()) + width);
        // Looks ahead before the first call, so hasNext is correct from the start, even when
        // nothing matches.
        this.next = this.findNext();
    }

    private RenderChunk findNext() {
        while (this.index < this.renderChunks.length) {
            RenderChunk renderChunk = this.renderChunks[this.index++];
            BlockPos pos = renderChunk.getPosition();
            // >> 4 turns block coordinates into chunk coordinates, rounding down for negatives:
            // block x -1 gives chunk -1, and block 17 gives 1.
            int x = pos.getX() >> 4;
            int y = pos.getY() >> 4;
            int z = pos.getZ() >> 4;
            // Both ends are inclusive on all three axes.
            if (x >= this.posMin.getX() && x <= this.posMax.getX() && y >= this.posMin.getY() && y <= this.posMax.getY() && z >= this.posMin.getZ() && z <= this.posMax.getZ()) {
                return renderChunk;
            }
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        return this.next != null;
    }

    @Override
    public RenderChunk next() {
        if (this.next == null) {
            throw new NoSuchElementException();
        }
        RenderChunk renderChunk = this.next;
        // Advances past the returned chunk; once the array is used up, next stays null and hasNext
        // gives false.
        this.next = this.findNext();
        return renderChunk;
    }
}
