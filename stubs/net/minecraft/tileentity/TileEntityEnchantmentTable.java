// Stand-in for Minecraft's TileEntityEnchantmentTable (host class, not rebuilt): a tile entity kind, named here only by its class.
package net.minecraft.tileentity;

public class TileEntityEnchantmentTable {
}
