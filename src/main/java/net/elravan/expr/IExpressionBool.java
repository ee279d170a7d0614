/*
 * An expression read as a boolean; FunctionType casts boolean arguments to it.
 */
package net.elravan.expr;

public interface IExpressionBool extends IExpression {
   boolean eval();
}
