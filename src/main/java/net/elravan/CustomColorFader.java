/*
 * Smooths a color over time. Each getColor call moves the stored color toward the requested one by
 * a fraction equal to the elapsed seconds, capped at 1, and returns the result. The first call
 * adopts the requested color outright. A call in the same millisecond, or with all three channels
 * within 0.004 of the target, returns the stored color unchanged.
 */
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

    private static int compareDoubles(final double a, final double b) {
        // Yields -1, 0 or 1 from the lengths of a one-char and an empty literal.
        return (a < b) ? -" ".length() : ((a == b) ? "".length() : " ".length());
    }

    private static int compareLongs(final long a, final long b) {
        return (a < b) ? -" ".length() : ((a == b) ? "".length() : " ".length());
    }

    public Vec3 color;
    public long timeUpdate;

    public CustomColorFader() {
        this.color = null;
        this.timeUpdate = System.currentTimeMillis();
    }

    public Vec3 getColor(final double red, final double green, final double blue) {
        if (isNull(this.color)) {
            this.color = new Vec3(red, green, blue);
            return this.color;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long timeDiff = currentTimeMillis - this.timeUpdate;
        if (isZero(compareLongs(timeDiff, 0L))) {
            return this.color;
        }
        // The timestamp advances before the closeness check, so time spent near the target is not
        // counted toward a later fade.
        this.timeUpdate = currentTimeMillis;
        if (isNegative(compareDoubles(Math.abs(red - this.color.xCoord), 0.004)) && isNegative(compareDoubles(Math.abs(green - this.color.yCoord), 0.004)) && isNegative(compareDoubles(Math.abs(blue - this.color.zCoord), 0.004))) {
            return this.color;
        }
        // E.g. 250 ms elapsed gives fraction 0.25, so stored red 0.2 heading to 1.0 becomes 0.4;
        // one second or more jumps straight to the target.
        double fraction = timeDiff * 0.001;
        fraction = Config.limit(fraction, 0.0, 1.0);
        this.color = new Vec3(this.color.xCoord + (red - this.color.xCoord) * fraction, this.color.yCoord + (green - this.color.yCoord) * fraction, this.color.zCoord + (blue - this.color.zCoord) * fraction);
        return this.color;
    }
}
