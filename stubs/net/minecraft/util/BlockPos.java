// Stand-in for Minecraft's BlockPos (host class, not rebuilt): a block's position.
package net.minecraft.util;

public class BlockPos {

    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block at this one moved by the offsets, rounded down. */
    public BlockPos add(double x, double y, double z) {
        return new BlockPos((int) Math.floor(this.x + x), (int) Math.floor(this.y + y), (int) Math.floor(this.z + z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos && ((BlockPos) other).getX() == getX()
                && ((BlockPos) other).getY() == getY() && ((BlockPos) other).getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }
}
