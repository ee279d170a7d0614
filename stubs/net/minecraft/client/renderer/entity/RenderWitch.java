// Stand-in for Minecraft's RenderWitch (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelWitch;

public class RenderWitch extends RendererLivingEntity {

    public RenderWitch(RenderManager renderManager) {
        super(renderManager, new ModelWitch(0.0F), 0.5F);
    }
}
