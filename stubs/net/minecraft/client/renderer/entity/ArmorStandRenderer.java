// Stand-in for Minecraft's ArmorStandRenderer (host class, not rebuilt): draws one kind of living entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelArmorStand;

public class ArmorStandRenderer extends RendererLivingEntity {

    public ArmorStandRenderer(RenderManager renderManager) {
        super(renderManager, new ModelArmorStand(), 0.0F);
    }
}
