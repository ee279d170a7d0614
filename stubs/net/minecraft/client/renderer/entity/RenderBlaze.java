// Stand-in for Minecraft's RenderBlaze (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBlaze;

public class RenderBlaze extends RendererLivingEntity {

    public RenderBlaze(RenderManager renderManager) {
        super(renderManager, new ModelBlaze(), 0.5F);
    }
}
