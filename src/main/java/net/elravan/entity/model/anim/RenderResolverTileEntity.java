/*
 * Resolves nothing: every name lookup returns null.
 */
package net.elravan.entity.model.anim;

import net.elravan.expr.IExpression;

public class RenderResolverTileEntity implements IRenderResolver {
   @Override
   public IExpression getParameter(String name) {
      return null;
   }
}
