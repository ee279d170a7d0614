// Stand-in for Minecraft's RenderMinecartMobSpawner (host class, not rebuilt): draws one kind of minecart.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.ai.EntityMinecartMobSpawner;

public class RenderMinecartMobSpawner extends RenderMinecart<EntityMinecartMobSpawner> {

    public RenderMinecartMobSpawner(RenderManager renderManager) {
        super(renderManager);
    }
}
