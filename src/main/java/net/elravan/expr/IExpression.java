/*
 * A node of an expression; its ExpressionType tells which typed eval applies.
 */
package net.elravan.expr;

public interface IExpression {
   ExpressionType getExpressionType();
}
