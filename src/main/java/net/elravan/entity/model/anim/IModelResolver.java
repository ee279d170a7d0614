package net.elravan.entity.model.anim;

import net.elravan.expr.IExpressionResolver;

/**
 * Resolves the names in a model's animations: the model variables, and through getExpression
 * whatever else an expression may name.
 */
public interface IModelResolver extends IExpressionResolver {
	/** The variable called name, or null when there is none. */
	ModelVariableFloat getModelVariable(String name);
}
