// Stand-in for Minecraft's RenderDragon (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelDragon;

public class RenderDragon extends RendererLivingEntity {

    public RenderDragon(RenderManager renderManager) {
        super(renderManager, new ModelDragon(0.0F), 0.5F);
    }
}
