// Stand-in for Minecraft's RenderVillager (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelVillager;

public class RenderVillager extends RendererLivingEntity {

    public RenderVillager(RenderManager renderManager) {
        super(renderManager, new ModelVillager(0.0F), 0.5F);
    }
}
