// Stand-in for Minecraft's RenderMinecart (host class, not rebuilt): draws one kind of entity with its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelMinecart;

public class RenderMinecart<T> extends Render<T> {
    protected ModelBase modelMinecart = new ModelMinecart();

    public RenderMinecart(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.5F;
    }
}
