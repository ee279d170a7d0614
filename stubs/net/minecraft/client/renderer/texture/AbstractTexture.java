// Stand-in for Minecraft's AbstractTexture (host class, not rebuilt): a texture with its GL names.
package net.minecraft.client.renderer.texture;

import net.elravan.shaders.MultiTexID;
import net.minecraft.client.resources.IResourceManager;

public abstract class AbstractTexture implements ITextureObject {
    protected int glTextureId = -1;
    public MultiTexID multiTex;

    public abstract void loadTexture(IResourceManager resourceManager) throws java.io.IOException;

    public int getGlTextureId() {
        return this.glTextureId;
    }

    /** The GL names of the texture and of its normal and specular maps, made on first use. */
    public MultiTexID getMultiTexID() {
        if (this.multiTex == null) {
            this.multiTex = new MultiTexID(this.getGlTextureId(), -1, -1);
        }
        return this.multiTex;
    }
}
