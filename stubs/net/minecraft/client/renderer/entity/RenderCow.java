// Stand-in for Minecraft's RenderCow (host class, not rebuilt): draws one kind of living entity with the model it is given.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderCow extends RendererLivingEntity {

    public RenderCow(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
