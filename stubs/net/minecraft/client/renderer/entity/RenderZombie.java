// Stand-in for Minecraft's RenderZombie (host class, not rebuilt): draws one kind of biped entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelZombie;

public class RenderZombie extends RenderBiped {

    public RenderZombie(RenderManager renderManager) {
        super(renderManager, new ModelZombie(), 0.5F);
    }
}
