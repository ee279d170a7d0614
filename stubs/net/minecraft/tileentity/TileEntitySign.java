// Stand-in for Minecraft's TileEntitySign (host class, not rebuilt): a tile entity kind, named here only by its class.
package net.minecraft.tileentity;

public class TileEntitySign {
}
