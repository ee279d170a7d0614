// Stand-in for Minecraft's RenderSpider (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSpider;

public class RenderSpider extends RendererLivingEntity {

    public RenderSpider(RenderManager renderManager) {
        super(renderManager, new ModelSpider(), 1.0F);
    }
}
