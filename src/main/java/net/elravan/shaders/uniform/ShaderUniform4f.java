/*
 * Caches a four-float shader uniform for each program and sends it through the ARB shader-object
 * API only when a new value differs from the cached one. programValues is indexed by program
 * number. resetValue keeps a single slot for program 0, and onProgramSet grows the table and fills
 * a new slot with VALUE_UNKNOWN. setValue and getValue then use the slot of getProgram(), so
 * onProgramSet must have run for that program first, or the lookup throws or finds a null slot.
 */
package net.elravan.shaders.uniform;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniform4f
extends ShaderUniformBase {
    /**
     * One four-element array per program number; slots for programs never passed to onProgramSet
     * stay null.
     */
    public float[][] programValues;
    /**
     * Sentinel equal to the negative of Float.MAX_VALUE, so the first setValue of almost any value
     * counts as a change and reaches the GL call.
     */
    public static final float VALUE_UNKNOWN = -3.4028235E38F;
    // Holds the values 0, 1, 2, 3, 10 (growth step) and 4 (component count)
    private static int[] componentIndices;

    static {
        ShaderUniform4f.initComponentIndices();
    }

    public ShaderUniform4f(String name) {
        super(name);
        this.resetValue();
    }

    @Override
    public void resetValue() {
        // Drops every cached slot and leaves a table of length 1, so only program 0 has values
        // until onProgramSet adds more.
        this.programValues = new float[ShaderUniform4f.componentIndices[1]][];
        this.programValues[ShaderUniform4f.componentIndices[0]] = new float[ShaderUniform4f.componentIndices[5]];
        this.programValues[ShaderUniform4f.componentIndices[0]][ShaderUniform4f.componentIndices[0]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4f.componentIndices[0]][ShaderUniform4f.componentIndices[1]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4f.componentIndices[0]][ShaderUniform4f.componentIndices[2]] = VALUE_UNKNOWN;
        this.programValues[ShaderUniform4f.componentIndices[0]][ShaderUniform4f.componentIndices[3]] = VALUE_UNKNOWN;
    }

    public void setValue(float v0, float v1, float v2, float v3) {
        int program = this.getProgram();
        float[] values = this.programValues[program];
        // Uploads when any one of the four components differs from the cache; compareFloat never
        // returns 0 when either side is NaN, so a NaN component is sent again on every call.
        if (!ShaderUniform4f.isZero(ShaderUniform4f.compareFloat(values[ShaderUniform4f.componentIndices[0]], v0)) || !ShaderUniform4f.isZero(ShaderUniform4f.compareFloat(values[ShaderUniform4f.componentIndices[1]], v1)) || !ShaderUniform4f.isZero(ShaderUniform4f.compareFloat(values[ShaderUniform4f.componentIndices[2]], v2)) || ShaderUniform4f.isNonZero(ShaderUniform4f.compareFloat(values[ShaderUniform4f.componentIndices[3]], v3))) {
            values[ShaderUniform4f.componentIndices[0]] = v0;
            values[ShaderUniform4f.componentIndices[1]] = v1;
            values[ShaderUniform4f.componentIndices[2]] = v2;
            values[ShaderUniform4f.componentIndices[3]] = v3;
            // The cache is updated before the location check, so a negative location still records
            // the value that getValue later returns.
            int location = this.getLocation();
            if (ShaderUniform4f.isValidLocation(location)) {
                ARBShaderObjects.glUniform4fARB(location, v0, v1, v2, v3);
                this.checkGLError();
            }
        }
    }

    @Override
    public void onProgramSet(int programNew) {
        // Grows only when programNew is past the last slot, adding the growth step of 10: with a
        // length of 1 and programNew 5 the new length is 15, and old slot 0 is copied across.
        if (ShaderUniform4f.isAtLeast(programNew, this.programValues.length)) {
            float[][] valuesOld = this.programValues;
            this.programValues = new float[programNew + ShaderUniform4f.componentIndices[4]][];
            System.arraycopy(valuesOld, ShaderUniform4f.componentIndices[0], this.programValues, ShaderUniform4f.componentIndices[0], valuesOld.length);
        }
        // An existing slot keeps its cached values, so switching back to a program does not force
        // a new upload of an unchanged value.
        if (ShaderUniform4f.isNull(this.programValues[programNew])) {
            this.programValues[programNew] = new float[ShaderUniform4f.componentIndices[5]];
            this.programValues[programNew][ShaderUniform4f.componentIndices[0]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4f.componentIndices[1]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4f.componentIndices[2]] = VALUE_UNKNOWN;
            this.programValues[programNew][ShaderUniform4f.componentIndices[3]] = VALUE_UNKNOWN;
        }
    }

    /**
     * Returns the live cache array, not a copy; writing into it changes what setValue compares
     * against.
     */
    public float[] getValue() {
        int program = this.getProgram();
        return this.programValues[program];
    }

    /**
     * Gives 1, 0 or -1; both comparisons are false when either argument is NaN, which gives -1.
     */
    private static int compareFloat(float f1, float f2) {
        return f1 > f2 ? " ".length() : (f1 == f2 ? "".length() : -" ".length());
    }

    private static boolean isZero(int compareResult) {
        return compareResult == 0;
    }

    private static boolean isNonZero(int compareResult) {
        return compareResult != 0;
    }

    private static void initComponentIndices() {
        ShaderUniform4f.componentIndices = new int[6];
        ShaderUniform4f.componentIndices[0] = (0x7d ^ 0x7a) & ~(0x8e ^ 0x89);
        ShaderUniform4f.componentIndices[1] = " ".length();
        ShaderUniform4f.componentIndices[2] = " ".length() << " ".length();
        ShaderUniform4f.componentIndices[3] = "   ".length();
        ShaderUniform4f.componentIndices[4] = ((3 ^ 0x10) << (" ".length() << " ".length()) ^ (0x3b ^ 0x72)) << " ".length();
        ShaderUniform4f.componentIndices[5] = " ".length() << (" ".length() << " ".length());
    }

    private static boolean isAtLeast(int value, int min) {
        return value >= min;
    }

    private static boolean isNull(Object container) {
        return container == null;
    }

    /**
     * No GL call is made for a negative location.
     */
    private static boolean isValidLocation(int location) {
        return location >= 0;
    }
}
