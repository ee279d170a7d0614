// Stand-in for Minecraft's TextureUtil (host class, not rebuilt): frees a texture's GL name.
package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

public class TextureUtil {
    public static void deleteTexture(int textureId) {
        GL11.glDeleteTextures(textureId);
    }
}
