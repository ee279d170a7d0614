// Stand-in for Minecraft's RenderEnderman (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelEnderman;

public class RenderEnderman extends RendererLivingEntity {

    public RenderEnderman(RenderManager renderManager) {
        super(renderManager, new ModelEnderman(0.0F), 0.5F);
    }
}
