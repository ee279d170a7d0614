/*
 * A float expression that always returns the fixed value it was built with; toString prints that
 * value as plain text.
 */
package net.elravan.expr;

public class ConstantFloat implements IExpressionFloat {
   public float value;

   public ConstantFloat(float value) {
      this.value = value;
   }

   public float eval() {
      return this.value;
   }

   public ExpressionType getExpressionType() {
      return ExpressionType.FLOAT;
   }

   public String toString() {
      return "" + this.value;
   }
}
