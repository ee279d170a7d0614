/*
 * Holds a 4x4 matrix uniform as a FloatBuffer plus a transpose flag and uploads it with
 * glUniformMatrix4ARB on every setValue, without comparing to the previous value. One value is
 * shared by all programs, as onProgramSet does nothing. getValue reads one element back from the
 * stored buffer, choosing the layout from the flag.
 */
package net.elravan.shaders.uniform;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniformM4
extends ShaderUniformBase {
    // Holds the matrix dimension (4)
    private static int[] matrixSizeIndices;
    public boolean transpose;
    /**
     * Stored by reference as passed to setValue; null after resetValue.
     */
    public FloatBuffer matrix;

    static {
        ShaderUniformM4.initMatrixSize();
    }

    public ShaderUniformM4(String name) {
        super(name);
    }

    @Override
    public void resetValue() {
        // Clearing the buffer makes getValue return 0.0f until the next setValue.
        this.matrix = null;
    }

    @Override
    public void onProgramSet(int programNew) {
    }

    /**
     * The flag and buffer are kept even when the location is negative and no upload happens.
     */
    public void setValue(boolean transpose, FloatBuffer matrix) {
        this.transpose = transpose;
        this.matrix = matrix;
        int location = this.getLocation();
        if (ShaderUniformM4.isValidLocation(location)) {
            ARBShaderObjects.glUniformMatrix4ARB(location, transpose, matrix);
            this.checkGLError();
        }
    }

    /**
     * Returns 0.0f while no matrix has been set.
     */
    public float getValue(int col, int row) {
        int index;
        if (ShaderUniformM4.isNull(this.matrix)) {
            return 0.0f;
        }
        if (ShaderUniformM4.isNonZero(this.transpose ? " ".length() : "".length())) {
            // Transposed layout is row-major: row 2, col 1 gives 2 * 4 + 1 = 9.
            index = row * matrixSizeIndices[0] + col;
            "".length();
            if (-" ".length() >= "   ".length()) {
                return 0.0f;
            }
        } else {
            // Default layout is column-major: col 1, row 2 gives 1 * 4 + 2 = 6.
            index = col * matrixSizeIndices[0] + row;
        }
        // Absolute get, so the buffer's position is not moved.
        return this.matrix.get(index);
    }

    private static void initMatrixSize() {
        matrixSizeIndices = new int[" ".length()];
        ShaderUniformM4.matrixSizeIndices[0] = " ".length() << (" ".length() << " ".length());
    }

    private static boolean isValidLocation(int location) {
        return location >= 0;
    }

    private static boolean isNull(Object container) {
        return container == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
