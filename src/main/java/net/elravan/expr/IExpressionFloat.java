/*
 * An expression whose eval gives a single float value on each call.
 */
package net.elravan.expr;

public interface IExpressionFloat extends IExpression {
   float eval();
}
