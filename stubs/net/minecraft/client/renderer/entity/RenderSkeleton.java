// Stand-in for Minecraft's RenderSkeleton (host class, not rebuilt): draws one kind of biped entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSkeleton;

public class RenderSkeleton extends RenderBiped {

    public RenderSkeleton(RenderManager renderManager) {
        super(renderManager, new ModelSkeleton(), 0.5F);
    }
}
