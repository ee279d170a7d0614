// Stand-in for Minecraft's RenderWitherSkull (host class, not rebuilt): draws one kind of entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelSkeletonHead;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.projectile.EntityWitherSkull;

public class RenderWitherSkull extends Render<EntityWitherSkull> {
    protected ModelSkeletonHead skeletonHeadModel = new ModelSkeletonHead();

    public RenderWitherSkull(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.0F;
    }
}
