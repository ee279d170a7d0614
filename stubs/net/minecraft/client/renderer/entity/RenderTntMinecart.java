// Stand-in for Minecraft's RenderTntMinecart (host class, not rebuilt): draws one kind of minecart.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.item.EntityMinecartTNT;

public class RenderTntMinecart extends RenderMinecart<EntityMinecartTNT> {

    public RenderTntMinecart(RenderManager renderManager) {
        super(renderManager);
    }
}
