// Stand-in for Minecraft's RenderManager (host class, not rebuilt): the renderer of each entity kind.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.ModelSheep2;
import net.minecraft.client.renderer.tileentity.RenderEnderCrystal;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityEnderCrystal;
import net.minecraft.entity.passive.EntitySheep;

public class RenderManager {
    /** The entity being drawn now, set by the host around each draw. */
    public Entity renderedEntity;
    private final Map<Class, Render> entityRenderMap = new HashMap<Class, Render>();

    /** Registers the renderers that the add-ons change in place. */
    public RenderManager() {
        this.entityRenderMap.put(EntitySheep.class, new RenderSheep(this, new ModelSheep2(), 0.7F));
        this.entityRenderMap.put(EntityEnderCrystal.class, new RenderEnderCrystal(this));
    }

    public Map<Class, Render> getEntityRenderMap() {
        return this.entityRenderMap;
    }
}
