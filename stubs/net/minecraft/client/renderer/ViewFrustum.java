// Stand-in for Minecraft's ViewFrustum (host class, not rebuilt): the render chunks around the camera.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.RenderChunk;

public class ViewFrustum {
    public RenderChunk[] renderChunks = new RenderChunk[0];
}
