// Stand-in for Minecraft's EnumWorldBlockLayer (host enum, not rebuilt): the render passes that blocks are drawn in.
package net.minecraft.util;

public enum EnumWorldBlockLayer {
    SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT;
}
