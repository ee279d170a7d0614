/*
 * Recursive-descent parser. Each level parses the next tighter one and joins results, from ||
 * through &&, a single comparison, + and -, then * / %, unary - and !, down to primaries. Every
 * operator and call becomes a node through makeFunction, which checks argument count and types
 * while parsing, so type errors surface here and not at eval. text and pos hold the state shared
 * by all methods and are reset by each parse, so one instance can't parse two strings at the same
 * time.
 */
package net.elravan.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses expressions such as "smooth(a * 2 + 1, 0.5)" or "x >= 3 && !flag" from numbers, names (through the
 * resolver), parentheses, the operators + - * / % == != > >= < <= && || ! and calls of the FunctionType functions.
 */
public class ExpressionParser {
   private final IExpressionResolver resolver;
   private String text;
   private int pos;

   public ExpressionParser(IExpressionResolver resolver) {
      this.resolver = resolver;
   }

   /**
    * The type is checked only after a full parse, so "1 > 0" parses but is rejected here.
    */
   public IExpressionFloat parseFloat(String str) throws ParseException {
      IExpression expr = this.parse(str);
      if (expr.getExpressionType() != ExpressionType.FLOAT) {
         throw new ParseException("Not a float expression: " + str);
      }

      return (IExpressionFloat)expr;
   }

   public IExpressionBool parseBool(String str) throws ParseException {
      IExpression expr = this.parse(str);
      if (expr.getExpressionType() != ExpressionType.BOOL) {
         throw new ParseException("Not a boolean expression: " + str);
      }

      return (IExpressionBool)expr;
   }

   public IExpressionFloatArray parseFloatArray(String str) throws ParseException {
      IExpression expr = this.parse(str);
      if (expr.getExpressionType() != ExpressionType.FLOAT_ARRAY) {
         throw new ParseException("Not a float array expression: " + str);
      }

      return (IExpressionFloatArray)expr;
   }

   private IExpression parse(String str) throws ParseException {
      this.text = str;
      this.pos = 0;
      IExpression expr = this.parseOr();
      // Only spaces may remain after the grammar; "1 2" stops after "1" and fails with Unexpected
      // '2' at 2.
      if (this.skipSpaces() < this.text.length()) {
         throw new ParseException("Unexpected '" + this.text.charAt(this.pos) + "' at " + this.pos + " in: " + str);
      }

      return expr;
   }

   private IExpression parseOr() throws ParseException {
      IExpression expr = this.parseAnd();
      while (this.take("||")) {
         expr = makeFunction(FunctionType.OR, expr, this.parseAnd());
      }

      return expr;
   }

   private IExpression parseAnd() throws ParseException {
      IExpression expr = this.parseComparison();
      while (this.take("&&")) {
         expr = makeFunction(FunctionType.AND, expr, this.parseComparison());
      }

      return expr;
   }

   private IExpression parseComparison() throws ParseException {
      IExpression expr = this.parseSum();
      // Two-character operators are tried before > and <, so ">=" is not read as > then =. Only
      // one comparison is taken, so "a < b < c" stops after "a < b" and parse fails on the second
      // '<'.
      FunctionType type = this.take("==") ? FunctionType.EQUAL : this.take("!=") ? FunctionType.NOT_EQUAL
         : this.take(">=") ? FunctionType.GREATER_OR_EQUAL : this.take("<=") ? FunctionType.SMALLER_OR_EQUAL
         : this.take(">") ? FunctionType.GREATER : this.take("<") ? FunctionType.SMALLER : null;
      return type == null ? expr : makeFunction(type, expr, this.parseSum());
   }

   private IExpression parseSum() throws ParseException {
      IExpression expr = this.parseProduct();
      while (true) {
         // The loop groups from the left: "5 - 2 - 1" builds MINUS(MINUS(5, 2), 1).
         FunctionType type = this.take("+") ? FunctionType.PLUS : this.take("-") ? FunctionType.MINUS : null;
         if (type == null) {
            return expr;
         }

         expr = makeFunction(type, expr, this.parseProduct());
      }
   }

   private IExpression parseProduct() throws ParseException {
      IExpression expr = this.parseUnary();
      while (true) {
         FunctionType type = this.take("*") ? FunctionType.MUL : this.take("/") ? FunctionType.DIV : this.take("%") ? FunctionType.MOD : null;
         if (type == null) {
            return expr;
         }

         expr = makeFunction(type, expr, this.parseUnary());
      }
   }

   private IExpression parseUnary() throws ParseException {
      // Recursion allows "--x" as NEG(NEG(x)). Because unary sits below *, "-a * b" is MUL(NEG(a),
      // b), and "-2" is NEG of the constant 2, since number parsing never sees a sign.
      if (this.take("-")) {
         return makeFunction(FunctionType.NEG, this.parseUnary());
      } else if (this.take("!")) {
         return makeFunction(FunctionType.NOT, this.parseUnary());
      } else {
         return this.parsePrimary();
      }
   }

   private IExpression parsePrimary() throws ParseException {
      if (this.skipSpaces() >= this.text.length()) {
         // Reached when an operator, "(" or "," has nothing after it, as in "1 +".
         throw new ParseException("Unexpected end of: " + this.text);
      }

      int start = this.pos;
      char c = this.text.charAt(start);
      if (this.take("(")) {
         IExpression expr = this.parseOr();
         this.expect(")");
         return expr;
      } else if (Character.isDigit(c) || c == '.') {
         // Digits and dots are gathered greedily; Float.parseFloat then rejects forms such as
         // "1.2.3" or a lone ".".
         while (this.pos < this.text.length() && (Character.isDigit(this.text.charAt(this.pos)) || this.text.charAt(this.pos) == '.')) {
            ++this.pos;
         }

         String number = this.text.substring(start, this.pos);
         try {
            return new ConstantFloat(Float.parseFloat(number));
         } catch (NumberFormatException e) {
            throw new ParseException("Invalid number: " + number);
         }
      } else if (Character.isLetter(c) || c == '_') {
         // Dots are allowed after the first character, so "pos.x" is one name handed whole to the
         // resolver.
         while (this.pos < this.text.length() && (Character.isLetterOrDigit(this.text.charAt(this.pos)) || this.text.charAt(this.pos) == '_' || this.text.charAt(this.pos) == '.')) {
            ++this.pos;
         }

         String name = this.text.substring(start, this.pos);
         FunctionType function = FunctionType.parse(name);
         if (this.take("(")) {
            if (function == null) {
               throw new ParseException("Unknown function: " + name);
            }

            List<IExpression> args = new ArrayList<>();
            // "f()" gives no arguments; makeFunction rejects it if the function needs some.
            if (!this.take(")")) {
               do {
                  args.add(this.parseOr());
               } while (this.take(","));

               this.expect(")");
            }

            return makeFunction(function, args.toArray(new IExpression[args.size()]));
         }

         // A bare name goes to the resolver first, so a resolver name hides a function of the same
         // name. A function with no required parameters may also be written without parentheses.
         IExpression expr = this.resolver.getExpression(name);
         if (expr != null) {
            return expr;
         } else if (function != null && function.getMinParameters() == 0) {
            return makeFunction(function);
         } else {
            throw new ParseException("Unknown name: " + name);
         }
      } else {
         throw new ParseException("Unexpected '" + c + "' at " + start + " in: " + this.text);
      }
   }

   private static IExpression makeFunction(FunctionType type, IExpression... args) throws ParseException {
      // Arguments must match the parameter types position by position, and trailing ones may be
      // left out down to getMinParameters. The node class follows the function's result type, with
      // FunctionFloat taken for anything not BOOL or FLOAT_ARRAY.
      ExpressionType[] types = type.getParameterTypes();
      if (args.length < type.getMinParameters() || args.length > types.length) {
         throw new ParseException("Wrong number of arguments for " + type + ": " + args.length);
      }

      for (int i = 0; i < args.length; ++i) {
         if (args[i].getExpressionType() != types[i]) {
            throw new ParseException("Argument " + (i + 1) + " of " + type + " is not " + types[i]);
         }
      }

      return type.getExpressionType() == ExpressionType.BOOL ? new FunctionBool(type, args)
         : type.getExpressionType() == ExpressionType.FLOAT_ARRAY ? new FunctionFloatArray(type, args) : new FunctionFloat(type, args);
   }

   private int skipSpaces() {
      while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) {
         ++this.pos;
      }

      return this.pos;
   }

   private boolean take(String token) {
      // Skips spaces before matching, so callers need not. On no match pos stays past the spaces,
      // which every later test would skip anyway.
      if (this.text.startsWith(token, this.skipSpaces())) {
         this.pos += token.length();
         return true;
      } else {
         return false;
      }
   }

   private void expect(String token) throws ParseException {
      if (!this.take(token)) {
         // pos here is after any spaces, so the reported position points at the offending
         // character.
         throw new ParseException("Expected '" + token + "' at " + this.pos + " in: " + this.text);
      }
   }
}
