// Stand-in for Minecraft's RenderCaveSpider (host class, not rebuilt): draws cave spiders with the spider model.
package net.minecraft.client.renderer.entity;

public class RenderCaveSpider extends RenderSpider {

    public RenderCaveSpider(RenderManager renderManager) {
        super(renderManager);
    }
}
