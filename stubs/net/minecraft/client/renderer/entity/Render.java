// Stand-in for Minecraft's Render (host class, not rebuilt): draws one kind of entity; implements the add-ons' IEntityRenderer.
package net.minecraft.client.renderer.entity;

import net.elravan.entity.model.IEntityRenderer;
import net.minecraft.client.model.ModelBiped;

public class Render<T> implements IEntityRenderer {
    protected final RenderManager renderManager;
    public float shadowSize;
    /** The entity kind this renderer was made for, when the add-ons set one; null for the host's own. */
    public Class entityClass;

    protected Render(RenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    public Class getEntityClass() {
        return this.entityClass;
    }

    public static void setModelBipedMain(RenderBiped renderBiped, ModelBiped modelBiped) {
        renderBiped.modelBipedMain = modelBiped;
    }
}
