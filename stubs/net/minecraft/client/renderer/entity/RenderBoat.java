// Stand-in for Minecraft's RenderBoat (host class, not rebuilt): draws one kind of entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBoat;
import net.minecraft.entity.item.EntityBoat;

public class RenderBoat extends Render<EntityBoat> {
    protected ModelBase modelBoat = new ModelBoat();

    public RenderBoat(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.5F;
    }
}
