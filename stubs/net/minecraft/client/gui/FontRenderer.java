// Stand-in for Minecraft's FontRenderer (host class, not rebuilt): text drawing; what is drawn is printed.
package net.minecraft.client.gui;

public class FontRenderer {
    public int FONT_HEIGHT = 9;

    /** Returns the x where the text ends. */
    public int drawStringWithShadow(String text, float x, float y, int color) {
        System.out.println(String.format("text %s at %d,%d #%08x", text == null ? "null" : "\"" + text + "\"",
                Math.round(x), Math.round(y), color));
        return Math.round(x) + getStringWidth(text);
    }

    /** Width in pixels; every character of this stand-in's font is 6 pixels wide. */
    public int getStringWidth(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
