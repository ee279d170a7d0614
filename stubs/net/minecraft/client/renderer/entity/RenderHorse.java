// Stand-in for Minecraft's RenderHorse (host class, not rebuilt): draws horses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelHorse;
import net.minecraft.entity.passive.EntityHorse;

public class RenderHorse extends RendererLivingEntity<EntityHorse> {

    public RenderHorse(RenderManager renderManager, ModelHorse model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
