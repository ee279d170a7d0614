// Stand-in for Minecraft's Gui (host class, not rebuilt): drawing helpers; what is drawn is printed.
package net.minecraft.client.gui;

public class Gui {
    /** Fills a rectangle; the corners may come in either order. */
    public static void drawRect(int left, int top, int right, int bottom, int color) {
        System.out.println(String.format("rect %dx%d at %d,%d #%08x", Math.abs(right - left), Math.abs(bottom - top),
                Math.min(left, right), Math.min(top, bottom), color));
    }

    public void drawCenteredString(FontRenderer fontRendererIn, String text, int x, int y, int color) {
        fontRendererIn.drawStringWithShadow(text, (float) (x - fontRendererIn.getStringWidth(text) / 2), (float) y, color);
    }

    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {
        System.out.println("texture rect " + width + "x" + height + " at " + x + "," + y + " from " + textureX + "," + textureY);
    }
}
