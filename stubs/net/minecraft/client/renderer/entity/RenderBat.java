// Stand-in for Minecraft's RenderBat (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBat;

public class RenderBat extends RendererLivingEntity {

    public RenderBat(RenderManager renderManager) {
        super(renderManager, new ModelBat(), 0.25F);
    }
}
