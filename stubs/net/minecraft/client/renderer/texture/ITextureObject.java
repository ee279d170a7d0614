// Stand-in for Minecraft's ITextureObject (host class, not rebuilt): a texture known to GL by its name.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
    int getGlTextureId();
}
