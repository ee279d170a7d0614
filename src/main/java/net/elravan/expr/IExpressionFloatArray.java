/*
 * An expression whose eval gives an array of floats, as FunctionFloatArray does.
 */
package net.elravan.expr;

public interface IExpressionFloatArray extends IExpression {
   float[] eval();
}
