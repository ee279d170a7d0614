// Stand-in for Minecraft's RenderIronGolem (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelIronGolem;

public class RenderIronGolem extends RendererLivingEntity {

    public RenderIronGolem(RenderManager renderManager) {
        super(renderManager, new ModelIronGolem(), 0.5F);
    }
}
