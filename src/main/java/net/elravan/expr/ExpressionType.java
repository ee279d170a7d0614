/*
 * The three kinds of value an expression or function argument yields.
 */
package net.elravan.expr;

public enum ExpressionType {
   FLOAT,
   BOOL,
   FLOAT_ARRAY;
}
