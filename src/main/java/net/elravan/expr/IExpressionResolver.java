package net.elravan.expr;

public interface IExpressionResolver {
   /** The expression that the name stands for, or null when the name is unknown. */
   IExpression getExpression(String name);
}
