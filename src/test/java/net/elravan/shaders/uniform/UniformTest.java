/*
 * Tests shader uniforms that keep one cached value per shader program, matrix reads in both
 * layouts, custom uniforms filled from a parsed expression, and an indexed parameter that reads a
 * static shader setting.
 */
package net.elravan.shaders.uniform;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.FloatBuffer;

import org.junit.jupiter.api.Test;

import net.elravan.expr.ExpressionParser;
import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloatArray;
import net.elravan.expr.ParseException;
import net.elravan.shaders.Shaders;

class UniformTest {
    /**
     * What a uniform reports for a program before any value has been set for it.
     */
    private static final float UNKNOWN = -Float.MAX_VALUE;

    @Test
    void uniformsCacheTheirValuesPerProgram() {
        ShaderUniform2f uniform = new ShaderUniform2f("viewSize");
        assertEquals(0, uniform.getProgram());
        uniform.setProgram(0);
        assertFalse(uniform.isDefined());
        uniform.setValue(800.0f, 600.0f);
        assertArrayEquals(new float[] {800.0f, 600.0f}, uniform.getValue());
        // onProgramSet(12) grows the per-program table to 22 slots with slot 12 unknown, yet
        // getValue still returns the values set under program 0.
        uniform.onProgramSet(12);
        assertEquals(22, uniform.programValues.length);
        assertArrayEquals(new float[] {UNKNOWN, UNKNOWN}, uniform.programValues[12]);
        assertArrayEquals(new float[] {800.0f, 600.0f}, uniform.getValue());
        // reset shrinks the table back to one slot and forgets the stored value.
        uniform.reset();
        assertEquals(1, uniform.programValues.length);
        assertArrayEquals(new float[] {UNKNOWN, UNKNOWN}, uniform.getValue());

        ShaderUniformM4 matrix = new ShaderUniformM4("modelView");
        assertEquals(0.0f, matrix.getValue(1, 2));
        FloatBuffer values = FloatBuffer.allocate(16);
        for (int i = 0; i < 16; ++i) {
            values.put(i, i);
        }
        // With 0 to 15 in the buffer, entry (1, 2) reads 6 untransposed (1 * 4 + 2) and 9
        // transposed (2 * 4 + 1).
        matrix.setValue(false, values);
        assertEquals(6.0f, matrix.getValue(1, 2));
        matrix.setValue(true, values);
        assertEquals(9.0f, matrix.getValue(1, 2));
    }

    @Test
    void customUniformsTakeTheirExpressionsValues() throws ParseException {
        IExpressionFloatArray expression = new ExpressionParser(name -> null).parseFloatArray("vec3(1, 2, 3)");
        CustomUniform custom = new CustomUniform("sunPosition", UniformType.VEC3, expression);
        ShaderUniform3f uniform = (ShaderUniform3f) custom.getShaderUniform();
        assertEquals("sunPosition", uniform.getName());
        custom.setProgram(0);
        // update alone leaves the uniform unknown here; the vector appears only once the type's
        // updateUniform writes the expression's value into it.
        custom.update();
        assertArrayEquals(new float[] {UNKNOWN, UNKNOWN, UNKNOWN}, uniform.getValue());
        custom.getType().updateUniform(expression, uniform);
        assertArrayEquals(new float[] {1.0f, 2.0f, 3.0f}, uniform.getValue());
        custom.reset();
        assertArrayEquals(new float[] {UNKNOWN, UNKNOWN, UNKNOWN}, uniform.getValue());
    }

    @Test
    void indexedParameterReadsTheSetting() {
        ShaderParameterIndexed parameter = new ShaderParameterIndexed(ShaderParameterFloat.SUN_PATH_ROTATION);
        // sunPathRotation is a shared static, so the finally block puts back 0 for the tests that
        // follow.
        try {
            Shaders.sunPathRotation = 30.0f;
            assertEquals(30.0f, parameter.eval());
        } finally {
            Shaders.sunPathRotation = 0.0f;
        }
        assertTrue(parameter.getExpressionType() == ExpressionType.FLOAT);
        assertEquals("sunPathRotation", parameter.toString());
    }
}
