// Stand-in for Minecraft's ScaledResolution (host class, not rebuilt): the window size in GUI units.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int scaledWidth;
    private final int scaledHeight;

    /** The largest scale that leaves at least 320x240 GUI units. */
    public ScaledResolution(Minecraft mc) {
        int factor = 1;
        while (mc.displayWidth / (factor + 1) >= 320 && mc.displayHeight / (factor + 1) >= 240) {
            ++factor;
        }
        this.scaledWidth = mc.displayWidth / factor;
        this.scaledHeight = mc.displayHeight / factor;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
