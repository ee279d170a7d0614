/*
 * Finds a texture through the game's texture manager, loading it from the resources on first use.
 */
package net.elravan.util;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

/** Texture helpers. */
public class TextureUtils {
    /** The loaded texture, loading it first if the resources have it; null if they don't. */
    public static ITextureObject getTexture(ResourceLocation location) {
        TextureManager textureManager = Config.getMinecraft().getTextureManager();
        ITextureObject texture = textureManager.getTexture(location);
        if (texture == null) {
            // Missing resources give null, and nothing is registered for them.
            if (!Config.hasResource(Config.getResourceManager(), location)) {
                return null;
            }
            texture = new SimpleTexture(location);
            // loadTexture registers the texture under the location, so the next call finds it in
            // the manager.
            textureManager.loadTexture(location, texture);
        }
        return texture;
    }
}
