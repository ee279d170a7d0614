/*
 * Checks that ExpressionParser turns text into float, boolean and float-array expressions that
 * look variables up once through a resolver and read them again on every eval. All tests share one
 * mutable Var named "x". They parse first, then change x.value and evaluate again, so a changed
 * result shows the tree holds the variable itself rather than its value at parse time. The other
 * tests cover functions, smooth's timed approach toward a target, and the cached wrappers.
 */
package net.elravan.expr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExpressionParserTest {
   /** A variable whose value the test changes between evaluations. */
   static class Var implements IExpressionFloat {
      /**
       * Starts at 0.0F, which the smooth test relies on for its first eval.
       */
      float value;

      public float eval() {
         return this.value;
      }

      public ExpressionType getExpressionType() {
         return ExpressionType.FLOAT;
      }
   }

   private final Var x = new Var();
   /**
    * Only the name "x" resolves. Every other name yields null, which is what makes the "y" case in
    * the bad-text test fail to parse.
    */
   private final ExpressionParser parser = new ExpressionParser(name -> name.equals("x") ? this.x : null);

   @Test
   void floatExpressionReadsVariableFromResolver() throws ParseException {
      // With x = 3: (3 + 1) * 2 = 8, 6 / 3 % 4 = 2, 8 - 2 = 6, and 6 + -3 = 3. With x = 5: 12 - 2
      // - 5 = 5.
      IExpressionFloat expr = this.parser.parseFloat(" (x + 1) * 2 - 6 / 3 % 4 + -x ");
      this.x.value = 3.0F;
      assertEquals(3.0F, expr.eval());
      this.x.value = 5.0F;
      assertEquals(5.0F, expr.eval());
   }

   @Test
   void boolExpression() throws ParseException {
      // && binds tighter than ||. With x = 3 the left side is true. With x = 4, !(x == 4) makes
      // both sides false. With x = -1 only the right side, x < 0 && true, holds.
      IExpressionBool expr = this.parser.parseBool("x >= 3 && !(x == 4) || x < 0 && true");
      this.x.value = 3.0F;
      assertTrue(expr.eval());
      this.x.value = 4.0F;
      assertFalse(expr.eval());
      this.x.value = -1.0F;
      assertTrue(expr.eval());
   }

   @Test
   void badTextThrowsParseException() {
      // Each text is incomplete, malformed, names an unknown variable or function, gives smooth no
      // arguments or four, or puts a boolean operator on floats.
      String[] bad = {"", "1 +", "(1", "1 2", "y", "foo(1)", "smooth()", "smooth(1, 2, 3, 4)", "1 && 2", "!x", "1..2", "x ? 1"};
      for (String text : bad) {
         assertThrows(ParseException.class, () -> this.parser.parseFloat(text), text);
      }

      // Parsing fails when the text's result type differs from the type asked for.
      assertThrows(ParseException.class, () -> this.parser.parseFloat("x > 1"));
      assertThrows(ParseException.class, () -> this.parser.parseBool("x + 1"));
   }

   @Test
   void vecsEvaluateTheirArgumentsIntoArrays() throws ParseException {
      IExpressionFloatArray vec2 = this.parser.parseFloatArray("vec2(x, x * 2)");
      IExpressionFloatArray vec4 = this.parser.parseFloatArray("vec4(1, x, 3, -x)");
      this.x.value = 2.0F;
      assertArrayEquals(new float[] {2.0F, 4.0F}, vec2.eval());
      assertArrayEquals(new float[] {1.0F, 2.0F, 3.0F, -2.0F}, vec4.eval());
      // The vec size in the name must match the number of arguments given.
      assertThrows(ParseException.class, () -> this.parser.parseFloatArray("vec3(1, 2)"));
   }

   @Test
   void functionsEvaluateThroughFunctionType() throws ParseException {
      assertTrue(new FunctionBool(FunctionType.TRUE, null).eval());
      assertFalse(new FunctionBool(FunctionType.FALSE, null).eval());
      // Smooth with only a target returns that target on its first eval.
      assertEquals(4.0F, new FunctionFloat(FunctionType.SMOOTH, new IExpression[] {new ConstantFloat(4.0F)}).eval());
      assertEquals(7.0F, this.parser.parseFloat("smooth(7)").eval());
      assertFalse(this.parser.parseBool("false() || !true").eval());
   }

   @Test
   void smoothMovesTowardTarget() throws Exception {
      // Rises over 10 s, falls at once
      IExpressionFloat expr = this.parser.parseFloat("smooth(x, 10, 0)");
      // The value starts at the target, which is 0 here.
      assertEquals(0.0F, expr.eval());
      this.x.value = 10.0F;
      // The sleeps let real time pass, so 20 ms into a 10 s rise the value is above 0 but well
      // below 10, and it keeps growing.
      Thread.sleep(20L);
      float first = expr.eval();
      Thread.sleep(20L);
      float second = expr.eval();
      assertTrue(0.0F < first && first < second && second < 10.0F, first + " " + second);
      this.x.value = 0.0F;
      // The fall time is 0, so a lower target is reached on the next eval.
      assertEquals(0.0F, expr.eval());
   }

   @Test
   void cachedKeepsValueUntilReset() throws ParseException {
      // The wrapper evaluates x once and returns that value until reset() clears it.
      ExpressionFloatCached cached = new ExpressionFloatCached(this.x);
      this.x.value = 1.0F;
      assertEquals(1.0F, cached.eval());
      this.x.value = 2.0F;
      assertEquals(1.0F, cached.eval());
      cached.reset();
      assertEquals(2.0F, cached.eval());
      // The array wrapper takes its reported type from the array expression it wraps.
      assertEquals(ExpressionType.FLOAT_ARRAY, new ExpressionFloatArrayCached(this.parser.parseFloatArray("vec2(x, 1)")).getExpressionType());
   }
}
