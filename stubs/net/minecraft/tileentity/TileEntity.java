// Stand-in for Minecraft's TileEntity (host class, not rebuilt).
package net.minecraft.tileentity;

public class TileEntity {
}
