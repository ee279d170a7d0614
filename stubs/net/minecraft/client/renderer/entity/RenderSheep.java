// Stand-in for Minecraft's RenderSheep (host class, not rebuilt): draws sheep, with the wool as a layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerSheepWool;
import net.minecraft.entity.passive.EntitySheep;

public class RenderSheep extends RendererLivingEntity<EntitySheep> {

    public RenderSheep(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
        this.addLayer(new LayerSheepWool(this));
    }
}
