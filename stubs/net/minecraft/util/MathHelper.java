// Stand-in for Minecraft's MathHelper (host class, not rebuilt): math helpers, with the add-ons' angle constants.
package net.minecraft.util;

public class MathHelper {
    public static final float PI = (float) Math.PI;
    public static final float PId2 = (float) (Math.PI / 2.0D);
    public static final float deg2Rad = (float) (Math.PI / 180.0D);

    /**
     * Computes the exact sine with Math.sin, unlike Minecraft, which reads a lookup table and
     * gives approximate values.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float clamp_float(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static int ceiling_float_int(float value) {
        return (int) Math.ceil(value);
    }

    public static int floor_double(double value) {
        return (int) Math.floor(value);
    }
}
