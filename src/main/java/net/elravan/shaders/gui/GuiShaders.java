/*
 * Turns shader settings into button texts.
 */
package net.elravan.shaders.gui;

import net.elravan.Lang;

/** The value texts of the shaders screen. */
public class GuiShaders {
    public static String toStringAa(int level) {
        // Level 0 shows the off text; 4 gives "4x".
        return level == 0 ? Lang.getOff() : level + "x";
    }

    public static String toStringOnOff(boolean on) {
        return on ? Lang.getOn() : Lang.getOff();
    }

    public static String toStringQuality(float val) {
        // Float text, so 2 shows as "2.0x".
        return val + "x";
    }

    public static String toStringHandDepth(float val) {
        return val + "x";
    }
}
