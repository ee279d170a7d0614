// Stand-in for Minecraft's RenderSnowMan (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSnowMan;

public class RenderSnowMan extends RendererLivingEntity {

    public RenderSnowMan(RenderManager renderManager) {
        super(renderManager, new ModelSnowMan(), 0.5F);
    }
}
