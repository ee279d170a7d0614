// Stand-in for Minecraft's RenderCreeper (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelCreeper;

public class RenderCreeper extends RendererLivingEntity {

    public RenderCreeper(RenderManager renderManager) {
        super(renderManager, new ModelCreeper(), 0.5F);
    }
}
