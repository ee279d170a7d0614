/*
 * Sorts LWJGL display modes in ascending order by width, then height, then bits per pixel, then
 * refresh frequency; the first field that differs decides the order.
 */
package net.elravan.util;

import java.util.Comparator;

import org.lwjgl.opengl.DisplayMode;

public class DisplayModeComparator implements Comparator
{
    /**
     * Array elements default to 0, and nothing shown writes this one, so it supplies the equal
     * result.
     */
    private static int[] zeroResult = new int[1];

    @Override
    public int compare(Object o1, Object o2)
    {
        DisplayMode mode1 = (DisplayMode)o1;
        DisplayMode mode2 = (DisplayMode)o2;
        // The sign of the difference gives the order: 1024x768 against 1280x720 returns -256 from
        // the widths alone.
        return this.notEqual(mode1.getWidth(), mode2.getWidth()) ? mode1.getWidth() - mode2.getWidth() : (this.notEqual(mode1.getHeight(), mode2.getHeight()) ? mode1.getHeight() - mode2.getHeight() : (this.notEqual(mode1.getBitsPerPixel(), mode2.getBitsPerPixel()) ? mode1.getBitsPerPixel() - mode2.getBitsPerPixel() : (this.notEqual(mode1.getFrequency(), mode2.getFrequency()) ? mode1.getFrequency() - mode2.getFrequency() : zeroResult[0])));
    }

    private boolean notEqual(int first, int second) {
        return first != second;
    }
}
