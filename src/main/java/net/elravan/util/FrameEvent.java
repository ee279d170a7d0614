/*
 * Limits named events by render frame: isActive reports true for a name at most once per interval
 * frames and records the frame whenever it reports true. The shared static map holds each name's
 * last frame and is locked for every check and update.
 */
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

    /**
     * Example with interval 10 and last frame 100: frames 101 to 109 return false, and frame 110
     * returns true and stores 110. A first call stores the current frame and returns true at once.
     * A frame equal to or below the stored one also returns true.
     */
    public static boolean isActive(String name, int interval) {
        synchronized (mapEventFrames) {
            int frame = Minecraft.getMinecraft().entityRenderer.frameCount;
            Integer lastActive = mapEventFrames.get(name);

            if (isNull(lastActive)) {
                lastActive = new Integer(frame);
                mapEventFrames.put(name, lastActive);
            }

            int lastFrame = lastActive;

            if (isGreaterThan(frame, lastFrame) && isLessThan(frame, lastFrame + interval)) {
                // intConstants[0] is 0, so this returns false.
                return intConstants[0] != 0;
            } else {
                mapEventFrames.put(name, new Integer(frame));
                // intConstants[1] is 1, so this returns true.
                return intConstants[1] != 0;
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = 0;
        intConstants[1] = 1;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
