// Stand-in for Minecraft's GlStateManager (host class, not rebuilt): the GL state cache; it records the color.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static final float[] color = new float[] {1.0f, 1.0f, 1.0f, 1.0f};

    public static void color(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }
}
