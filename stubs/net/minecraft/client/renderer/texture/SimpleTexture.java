// Stand-in for Minecraft's SimpleTexture (host class, not rebuilt): a texture read from one image resource.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation textureLocation;

    public SimpleTexture(ResourceLocation textureLocation) {
        this.textureLocation = textureLocation;
    }

    /** Opens the image (the game decodes and uploads it to GL: not rebuilt). */
    @Override
    public void loadTexture(IResourceManager resourceManager) throws java.io.IOException {
        resourceManager.getResource(this.textureLocation).getInputStream().close();
    }
}
