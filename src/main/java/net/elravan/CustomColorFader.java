package net.elravan;

import net.minecraft.src.Config;
import net.minecraft.util.Vec3;

public class CustomColorFader
{
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static int compareDoubles(final double n, final double n2) {
        return (n < n2) ? -" ".length() : ((n == n2) ? "".length() : " ".length());
    }

    private static int compareLongs(final long n, final long n2) {
        return (n < n2) ? -" ".length() : ((n == n2) ? "".length() : " ".length());
    }

    public Vec3 color;
    public long timeUpdate;

    public CustomColorFader() {
        this.color = null;
        this.timeUpdate = System.currentTimeMillis();
    }

    public Vec3 getColor(final double n, final double n2, final double n3) {
        if (isNull(this.color)) {
            this.color = new Vec3(n, n2, n3);
            return this.color;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long n4 = currentTimeMillis - this.timeUpdate;
        if (isZero(compareLongs(n4, 0L))) {
            return this.color;
        }
        this.timeUpdate = currentTimeMillis;
        if (isNegative(compareDoubles(Math.abs(n - this.color.xCoord), 0.004)) && isNegative(compareDoubles(Math.abs(n2 - this.color.yCoord), 0.004)) && isNegative(compareDoubles(Math.abs(n3 - this.color.zCoord), 0.004))) {
            return this.color;
        }
        double n5 = n4 * 0.001;
        n5 = Config.limit(n5, 0.0, 1.0);
        this.color = new Vec3(this.color.xCoord + (n - this.color.xCoord) * n5, this.color.yCoord + (n2 - this.color.yCoord) * n5, this.color.zCoord + (n3 - this.color.zCoord) * n5);
        return this.color;
    }
}
