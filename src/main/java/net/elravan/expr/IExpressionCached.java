/*
 * An expression-related object offering a single reset operation without a result.
 */
package net.elravan.expr;

public interface IExpressionCached {
   void reset();
}
