// Stand-in for Minecraft's RenderGuardian (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelGuardian;

public class RenderGuardian extends RendererLivingEntity {

    public RenderGuardian(RenderManager renderManager) {
        super(renderManager, new ModelGuardian(), 0.5F);
    }
}
