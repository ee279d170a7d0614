// Stand-in for Minecraft's RenderSilverfish (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSilverfish;

public class RenderSilverfish extends RendererLivingEntity {

    public RenderSilverfish(RenderManager renderManager) {
        super(renderManager, new ModelSilverfish(), 0.3F);
    }
}
