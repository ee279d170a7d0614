/*
 * Holds a frame index, a duration and a counter; the constructor stores the first two and starts
 * the counter at intTable[0], which initIntTable sets to 0.
 */
package net.elravan;

public class TextureAnimationFrame {
    public int index;
    public int duration;
    private static int[] intTable;
    public int counter;

    public TextureAnimationFrame(int index, int duration) {
        this.index = index;
        this.duration = duration;
        this.counter = intTable[0];
    }

    private static void initIntTable() {
        intTable = new int[1];
        TextureAnimationFrame.intTable[0] = 0;
    }

    static {
        TextureAnimationFrame.initIntTable();
    }
}
