package net.elravan.render;

import org.lwjgl.opengl.GL11;

/** Sky blending. */
public class Blender {
    /** Back to the sky's own blending, adding light, at the given alpha. */
    public static void clearBlend(float alpha) {
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
    }
}
