/*
 * Integer modulo with a non-negative result, and float clamping, built from private sign and
 * three-way comparison helpers.
 */
package net.elravan.util;

public class NumUtils {
    /**
     * With m > 0 the result lies in [0, m): mod(-7, 3) gives -1, then -1 + 3 = 2.
     */
    public static int mod(int x, int m) {
        int r = x % m;
        return isNegative(r) ? r + m : r;
    }

    /**
     * A NaN val fails both checks and comes back unchanged.
     */
    public static float limit(float val, float min, float max) {
        return isNegative(compareFloatsReversed(val, min)) ? min : isPositive(compareFloats(val, max)) ? max : val;
    }

    private static boolean isNegative(int val) {
        return val < 0;
    }

    private static boolean isPositive(int val) {
        return val > 0;
    }

    private static int compareFloats(float val1, float val2) {
        return val1 > val2 ? 1 : val1 == val2 ? 0 : -1;
    }

    private static int compareFloatsReversed(float val1, float val2) {
        return val1 < val2 ? -1 : val1 == val2 ? 0 : 1;
    }
}
