// Stand-in for Minecraft's RenderBiped (host class, not rebuilt): draws a biped entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;

public class RenderBiped<T> extends RendererLivingEntity<T> {
    public ModelBiped modelBipedMain;

    public RenderBiped(RenderManager renderManager, ModelBiped modelBiped, float shadowSize) {
        super(renderManager, modelBiped, shadowSize);
        this.modelBipedMain = modelBiped;
    }
}
