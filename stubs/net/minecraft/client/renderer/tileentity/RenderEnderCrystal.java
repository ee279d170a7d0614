// Stand-in for Minecraft's RenderEnderCrystal (host class, not rebuilt): draws one kind of entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityEnderCrystal;

public class RenderEnderCrystal extends Render<EntityEnderCrystal> {
    protected ModelBase modelEnderCrystal = new ModelEnderCrystal(0.0F, true);

    public RenderEnderCrystal(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.5F;
    }
}
