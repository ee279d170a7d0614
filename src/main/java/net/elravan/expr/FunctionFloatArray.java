package net.elravan.expr;

/** A vec2, vec3 or vec4 call: its float arguments, evaluated into an array. */
public class FunctionFloatArray implements IExpressionFloatArray {
   public FunctionType type;
   public IExpression[] arguments;

   public FunctionFloatArray(FunctionType type, IExpression[] arguments) {
      this.type = type;
      this.arguments = arguments;
   }

   public float[] eval() {
      float[] values = new float[this.arguments.length];
      for (int i = 0; i < values.length; ++i) {
         values[i] = FunctionFloat.evalFloat(this.arguments, i);
      }

      return values;
   }

   public ExpressionType getExpressionType() {
      return ExpressionType.FLOAT_ARRAY;
   }
}
