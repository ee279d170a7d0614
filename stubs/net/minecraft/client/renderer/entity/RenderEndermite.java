// Stand-in for Minecraft's RenderEndermite (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelEnderMite;

public class RenderEndermite extends RendererLivingEntity {

    public RenderEndermite(RenderManager renderManager) {
        super(renderManager, new ModelEnderMite(), 0.3F);
    }
}
