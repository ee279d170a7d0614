package net.elravan.entity.model.anim;

import net.elravan.expr.IExpression;

/**
 * Resolves the parameters of the thing being rendered; null when the name is unknown.
 */
public interface IRenderResolver {
	IExpression getParameter(String name);
}
