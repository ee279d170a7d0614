// Stand-in for Minecraft's RenderLeashKnot (host class, not rebuilt): draws one kind of entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelLeashKnot;
import net.minecraft.entity.EntityLeashKnot;

public class RenderLeashKnot extends Render<EntityLeashKnot> {
    protected ModelLeashKnot leashKnotModel = new ModelLeashKnot();

    public RenderLeashKnot(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.0F;
    }
}
