/*
 * Describes each operator and function of the expression language by its result type, its
 * parameter types and the fewest arguments it accepts, and evaluates float- and boolean-valued
 * ones on argument expressions that are already built. A caller can use parse to map a lower-case
 * name to a constant, check arguments against getParameterTypes and getMinParameters, then call
 * evalFloat or evalBool according to getExpressionType. Float arguments are read through
 * FunctionFloat.evalFloat and boolean ones by casting to IExpressionBool. VEC2, VEC3 and VEC4 are
 * evaluated by neither method; FunctionFloatArray evaluates those calls instead.
 */
package net.elravan.expr;

import static net.elravan.expr.ExpressionType.BOOL;
import static net.elravan.expr.ExpressionType.FLOAT;
import static net.elravan.expr.ExpressionType.FLOAT_ARRAY;

/** Functions and operators of the expression language; a function is called by its lower-case name. */
public enum FunctionType {
   PLUS(FLOAT, FLOAT, FLOAT),
   MINUS(FLOAT, FLOAT, FLOAT),
   MUL(FLOAT, FLOAT, FLOAT),
   DIV(FLOAT, FLOAT, FLOAT),
   MOD(FLOAT, FLOAT, FLOAT),
   NEG(FLOAT, FLOAT),
   /**
    * SMOOTH lists three float parameter types but needs only one argument, so getMinParameters
    * gives 1 while getParameterTypes has length 3.
    */
   SMOOTH(FLOAT, 1, FLOAT, FLOAT, FLOAT),
   TRUE(BOOL),
   FALSE(BOOL),
   NOT(BOOL, BOOL),
   AND(BOOL, BOOL, BOOL),
   OR(BOOL, BOOL, BOOL),
   EQUAL(BOOL, FLOAT, FLOAT),
   NOT_EQUAL(BOOL, FLOAT, FLOAT),
   GREATER(BOOL, FLOAT, FLOAT),
   GREATER_OR_EQUAL(BOOL, FLOAT, FLOAT),
   SMALLER(BOOL, FLOAT, FLOAT),
   SMALLER_OR_EQUAL(BOOL, FLOAT, FLOAT),
   VEC2(FLOAT_ARRAY, FLOAT, FLOAT),
   VEC3(FLOAT_ARRAY, FLOAT, FLOAT, FLOAT),
   VEC4(FLOAT_ARRAY, FLOAT, FLOAT, FLOAT, FLOAT);

   private final ExpressionType expressionType;
   /**
    * Equals the parameterTypes length for every constant except SMOOTH.
    */
   private final int minParameters;
   private final ExpressionType[] parameterTypes;

   /**
    * Used when all parameters are required: the minimum becomes the count of listed types, e.g. 2
    * for PLUS.
    */
   FunctionType(ExpressionType expressionType, ExpressionType... parameterTypes) {
      this(expressionType, parameterTypes.length, parameterTypes);
   }

   FunctionType(ExpressionType expressionType, int minParameters, ExpressionType... parameterTypes) {
      this.expressionType = expressionType;
      this.minParameters = minParameters;
      this.parameterTypes = parameterTypes;
   }

   public ExpressionType getExpressionType() {
      return this.expressionType;
   }

   public int getMinParameters() {
      return this.minParameters;
   }

   public ExpressionType[] getParameterTypes() {
      return this.parameterTypes;
   }

   /**
    * Throws IllegalStateException for any constant that is not float-valued, including the VEC
    * constants.
    */
   public float evalFloat(IExpression[] args) {
      switch (this) {
         case PLUS:
            return f(args, 0) + f(args, 1);
         case MINUS:
            return f(args, 0) - f(args, 1);
         case MUL:
            return f(args, 0) * f(args, 1);
         // Java float division never throws: x / 0 gives an infinity, and 0 / 0 gives NaN.
         case DIV:
            return f(args, 0) / f(args, 1);
         // The result takes the sign of the dividend, e.g. -5 % 3 gives -2, not 1.
         case MOD:
            return f(args, 0) % f(args, 1);
         case NEG:
            return -f(args, 0);
         case SMOOTH:
            // Unsmoothed value; FunctionFloat smooths a non-constant argument itself
            return f(args, 0);
         default:
            throw new IllegalStateException("Not a float function: " + this);
      }
   }

   /**
    * Boolean arguments are cast to IExpressionBool, so an argument of another kind throws
    * ClassCastException.
    */
   public boolean evalBool(IExpression[] args) {
      switch (this) {
         case TRUE:
            return true;
         case FALSE:
            return false;
         case NOT:
            return !b(args, 0);
         // && and || short-circuit, so the second argument is not evaluated when the first decides
         // the result.
         case AND:
            return b(args, 0) && b(args, 1);
         case OR:
            return b(args, 0) || b(args, 1);
         // Exact float comparison: 0.1 + 0.2 is not equal to 0.3, and NaN makes EQUAL false and
         // NOT_EQUAL true.
         case EQUAL:
            return f(args, 0) == f(args, 1);
         case NOT_EQUAL:
            return f(args, 0) != f(args, 1);
         case GREATER:
            return f(args, 0) > f(args, 1);
         case GREATER_OR_EQUAL:
            return f(args, 0) >= f(args, 1);
         case SMALLER:
            return f(args, 0) < f(args, 1);
         case SMALLER_OR_EQUAL:
            return f(args, 0) <= f(args, 1);
         default:
            throw new IllegalStateException("Not a boolean function: " + this);
      }
   }

   /** The function called by this name, or null. */
   public static FunctionType parse(String name) {
      for (FunctionType type : values()) {
         // Only the constant's side is lower-cased, so "not_equal" finds NOT_EQUAL but "PLUS"
         // finds nothing, and a null name returns null.
         if (type.name().toLowerCase().equals(name)) {
            return type;
         }
      }

      return null;
   }

   private static float f(IExpression[] args, int index) {
      return FunctionFloat.evalFloat(args, index);
   }

   private static boolean b(IExpression[] args, int index) {
      return ((IExpressionBool)args[index]).eval();
   }
}
