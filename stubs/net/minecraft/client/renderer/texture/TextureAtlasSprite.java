// Stand-in for Minecraft's TextureAtlasSprite (host class, not rebuilt): one image in the texture atlas, named here only as a type.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
