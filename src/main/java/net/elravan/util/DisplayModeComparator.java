package net.elravan.util;

import java.util.Comparator;

import org.lwjgl.opengl.DisplayMode;

public class DisplayModeComparator implements Comparator
{
    private static int[] zeroResult = new int[1];

    @Override
    public int compare(Object obj1, Object obj2)
    {
        DisplayMode displaymode = (DisplayMode)obj1;
        DisplayMode displaymode1 = (DisplayMode)obj2;
        return this.notEqual(displaymode.getWidth(), displaymode1.getWidth()) ? displaymode.getWidth() - displaymode1.getWidth() : (this.notEqual(displaymode.getHeight(), displaymode1.getHeight()) ? displaymode.getHeight() - displaymode1.getHeight() : (this.notEqual(displaymode.getBitsPerPixel(), displaymode1.getBitsPerPixel()) ? displaymode.getBitsPerPixel() - displaymode1.getBitsPerPixel() : (this.notEqual(displaymode.getFrequency(), displaymode1.getFrequency()) ? displaymode.getFrequency() - displaymode1.getFrequency() : zeroResult[0])));
    }

    private boolean notEqual(int first, int second) {
        return first != second;
    }
}
