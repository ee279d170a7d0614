// Stand-in for Minecraft's Vec3 (host class, not rebuilt): a point or vector in the world.
package net.minecraft.util;

public class Vec3 {
    public final double xCoord;
    public final double yCoord;
    public final double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }

    public double distanceTo(Vec3 vec) {
        double dx = vec.xCoord - xCoord;
        double dy = vec.yCoord - yCoord;
        double dz = vec.zCoord - zCoord;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
