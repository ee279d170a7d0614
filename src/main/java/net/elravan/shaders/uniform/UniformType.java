/*
 * Creates and feeds vector uniforms: makeShaderUniform picks the uniform class for the constant,
 * and updateUniform evaluates the expression and sends its first components.
 */
package net.elravan.shaders.uniform;

import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionFloatArray;

/** The GLSL types of the uniforms that a pack computes from expressions; each takes a float array expression. */
public enum UniformType {
    VEC2,
    VEC3,
    VEC4;

    public ShaderUniformBase makeShaderUniform(String name) {
        switch (this) {
            case VEC2:
                return new ShaderUniform2f(name);
            case VEC3:
                return new ShaderUniform3f(name);
            default:
                return new ShaderUniform4f(name);
        }
    }

    public void updateUniform(IExpression expression, ShaderUniformBase uniform) {
        // The expression must be a float array expression and the uniform must come from
        // makeShaderUniform of the same constant, else the casts fail; the array needs 2, 3 or 4
        // values, and extra values are ignored.
        float[] v = ((IExpressionFloatArray) expression).eval();
        switch (this) {
            case VEC2:
                ((ShaderUniform2f) uniform).setValue(v[0], v[1]);
                break;
            case VEC3:
                ((ShaderUniform3f) uniform).setValue(v[0], v[1], v[2]);
                break;
            default:
                ((ShaderUniform4f) uniform).setValue(v[0], v[1], v[2], v[3]);
        }
    }
}
