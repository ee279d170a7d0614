// Stand-in for Minecraft's RenderMagmaCube (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelMagmaCube;

public class RenderMagmaCube extends RendererLivingEntity {

    public RenderMagmaCube(RenderManager renderManager) {
        super(renderManager, new ModelMagmaCube(), 0.25F);
    }
}
