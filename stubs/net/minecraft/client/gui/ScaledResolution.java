// Stand-in for Minecraft's ScaledResolution (host class, not rebuilt): the window size in GUI units, at GUI scale 1.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int scaledWidth;
    private final int scaledHeight;

    /** At scale 1, as Minecraft.displayGuiScreen sets screens up. */
    public ScaledResolution(Minecraft mc) {
        this.scaledWidth = mc.displayWidth;
        this.scaledHeight = mc.displayHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
