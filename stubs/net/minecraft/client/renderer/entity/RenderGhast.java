// Stand-in for Minecraft's RenderGhast (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelGhast;

public class RenderGhast extends RendererLivingEntity {

    public RenderGhast(RenderManager renderManager) {
        super(renderManager, new ModelGhast(), 0.5F);
    }
}
