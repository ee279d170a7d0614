package net.elravan.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class FrameEvent
{
    public static Map<String, Integer> mapEventFrames = new HashMap<String, Integer>();
    private static int[] intConstants = null;

    static {
        initIntConstants();
    }

    public static boolean isActive(String p_isActive_0_, int p_isActive_1_) {
        synchronized (mapEventFrames) {
            int i = Minecraft.getMinecraft().entityRenderer.frameCount;
            Integer integer = mapEventFrames.get(p_isActive_0_);

            if (isNull(integer)) {
                integer = new Integer(i);
                mapEventFrames.put(p_isActive_0_, integer);
            }

            int j = integer;

            if (isGreaterThan(i, j) && isLessThan(i, j + p_isActive_1_)) {
                return intConstants[0] != 0;
            } else {
                mapEventFrames.put(p_isActive_0_, new Integer(i));
                return intConstants[1] != 0;
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = 0;
        intConstants[1] = 1;
    }

    private static boolean isNull(Object p_isNull_0_) {
        return p_isNull_0_ == null;
    }

    private static boolean isGreaterThan(int p_isGreaterThan_0_, int p_isGreaterThan_1_) {
        return p_isGreaterThan_0_ > p_isGreaterThan_1_;
    }

    private static boolean isLessThan(int p_isLessThan_0_, int p_isLessThan_1_) {
        return p_isLessThan_0_ < p_isLessThan_1_;
    }
}
