// Stand-in for Minecraft's RenderWither (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelWither;

public class RenderWither extends RendererLivingEntity {

    public RenderWither(RenderManager renderManager) {
        super(renderManager, new ModelWither(0.0F), 1.0F);
    }
}
