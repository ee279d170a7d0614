// Stand-in for Minecraft's TileEntitySpecialRenderer (host class, not rebuilt): draws one kind of tile entity; implements the add-ons' IEntityRenderer.
package net.minecraft.client.renderer.tileentity;

import net.elravan.entity.model.IEntityRenderer;

public class TileEntitySpecialRenderer implements IEntityRenderer {
    protected TileEntityRendererDispatcher rendererDispatcher;
    /** The tile entity kind this renderer was made for, when the add-ons set one; null for the host's own. */
    public Class entityClass;

    @Override
    public Class getEntityClass() {
        return this.entityClass;
    }

    public void setRendererDispatcher(TileEntityRendererDispatcher rendererDispatcher) {
        this.rendererDispatcher = rendererDispatcher;
    }
}
