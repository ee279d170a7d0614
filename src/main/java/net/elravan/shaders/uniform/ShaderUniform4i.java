/*
 * Keeps a four-int shader uniform per program and calls glUniform4iARB only when the requested
 * value differs from the one cached for the current program. resetValue starts a table with a
 * single slot for program 0. onProgramSet makes sure a slot exists for a program before use,
 * growing the table in steps of 10 past the requested index. setValue compares, stores and
 * uploads, and getValue returns the stored slot for getProgram().
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform4i
extends ShaderUniformBase {
    // Holds the values 0, 1, 2, 3, 10 (growth step) and 4 (component count)
    private static int[] componentIndices;
    /**
     * Per-program cache of the last four ints; a null entry means onProgramSet has not yet been
     * called for that program.
     */
    public int[][] programValues;
    public static final int VALUE_UNKNOWN;

    static {
        ShaderUniform4i.initComponentIndices();
        // Integer.MIN_VALUE marks a component as never set; a setValue whose four components all
        // equal it matches a fresh slot and is not uploaded.
        VALUE_UNKNOWN = Integer.MIN_VALUE;
    }

    public ShaderUniform4i(String name) {
        super(name);
        this.resetValue();
    }

    @Override
    public void resetValue() {
        // A length of 1 leaves a slot only for program 0; every other program needs onProgramSet
        // before setValue or getValue.
        this.programValues = new int[ShaderUniform4i.componentIndices[1]][];
        this.programValues[ShaderUniform4i.componentIndices[0]] = new int[ShaderUniform4i.componentIndices[5]];
        this.programValues[ShaderUniform4i.componentIndices[0]][ShaderUniform4i.componentIndices[0]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4i.componentIndices[0]][ShaderUniform4i.componentIndices[1]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4i.componentIndices[0]][ShaderUniform4i.componentIndices[2]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4i.componentIndices[0]][ShaderUniform4i.componentIndices[3]] = VALUE_UNKNOWN;
    }

    @Override
    public void onProgramSet(int programNew) {
        // For a table of length 1 and programNew 3 the new length is 3 + 10 = 13, with old entries
        // copied to the same indices and the rest null.
        if (ShaderUniform4i.isAtLeast(programNew, this.programValues.length)) {
            int[][] valuesOld = this.programValues;
            this.programValues = new int[programNew + ShaderUniform4i.componentIndices[4]][];
            System.arraycopy(valuesOld, ShaderUniform4i.componentIndices[0], this.programValues, ShaderUniform4i.componentIndices[0], valuesOld.length);
        }
        // Only a missing slot is created, so values cached earlier for this program survive
        // repeated onProgramSet calls.
        if (ShaderUniform4i.isNull(this.programValues[programNew])) {
            this.programValues[programNew] = new int[ShaderUniform4i.componentIndices[5]];
            this.programValues[programNew][ShaderUniform4i.componentIndices[0]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4i.componentIndices[1]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4i.componentIndices[2]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4i.componentIndices[3]] = VALUE_UNKNOWN;
        }
    }

    public void setValue(int v0, int v1, int v2, int v3) {
        int program = this.getProgram();
        int[] values = this.programValues[program];
        // Exact int comparison per component; any single difference sends all four.
        if (!ShaderUniform4i.isEqual(values[ShaderUniform4i.componentIndices[0]], v0) || !ShaderUniform4i.isEqual(values[ShaderUniform4i.componentIndices[1]], v1) || !ShaderUniform4i.isEqual(values[ShaderUniform4i.componentIndices[2]], v2) || ShaderUniform4i.isNotEqual(values[ShaderUniform4i.componentIndices[3]], v3)) {
            values[ShaderUniform4i.componentIndices[0]] = v0;
            values[ShaderUniform4i.componentIndices[1]] = v1;
            values[ShaderUniform4i.componentIndices[2]] = v2;
            values[ShaderUniform4i.componentIndices[3]] = v3;
            // The cache is written before the location check, so the stored value changes even
            // when no GL call follows.
            int location = this.getLocation();
            if (ShaderUniform4i.isValidLocation(location)) {
                ARBShaderObjects.glUniform4iARB(location, v0, v1, v2, v3);
                this.checkGLError();
            }
        }
    }

    /**
     * Returns the cached array itself, so callers see later setValue writes through it.
     */
    public int[] getValue() {
        int program = this.getProgram();
        return this.programValues[program];
    }

    private static void initComponentIndices() {
        ShaderUniform4i.componentIndices = new int[6];
        ShaderUniform4i.componentIndices[0] = (0x88 ^ 0x83) & ~(0x7C ^ 0x77) & ~((0x30 ^ 0x5) & ~(0xB0 ^ 0x9B));
        ShaderUniform4i.componentIndices[1] = " ".length();
        ShaderUniform4i.componentIndices[2] = " ".length() << " ".length();
        ShaderUniform4i.componentIndices[3] = "   ".length();
        ShaderUniform4i.componentIndices[4] = (79 + 55 - 46 + 101 ^ (0xbe ^ 0xa9) << "   ".length()) << " ".length();
        ShaderUniform4i.componentIndices[5] = " ".length() << (" ".length() << " ".length());
    }

    private static boolean isAtLeast(int value, int min) {
        return value >= min;
    }

    private static boolean isValidLocation(int location) {
        return location >= 0;
    }

    private static boolean isNull(Object container) {
        return container == null;
    }

    private static boolean isEqual(int value1, int value2) {
        return value1 == value2;
    }

    private static boolean isNotEqual(int value1, int value2) {
        return value1 != value2;
    }
}
