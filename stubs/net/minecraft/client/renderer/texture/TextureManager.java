// Stand-in for Minecraft's TextureManager (host class, not rebuilt): the textures by location; it records the bound one.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public ResourceLocation boundTexture;
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<ResourceLocation, ITextureObject>();

    public ITextureObject getTexture(ResourceLocation location) {
        return this.mapTextureObjects.get(location);
    }

    /** Keeps the texture under its location (the game also uploads it to GL: not rebuilt). */
    public boolean loadTexture(ResourceLocation location, ITextureObject texture) {
        this.mapTextureObjects.put(location, texture);
        return true;
    }

    public void bindTexture(ResourceLocation resource) {
        this.boundTexture = resource;
    }
}
