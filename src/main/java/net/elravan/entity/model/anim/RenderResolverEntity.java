package net.elravan.entity.model.anim;

import net.elravan.expr.IExpression;

public class RenderResolverEntity implements IRenderResolver {
   @Override
   public IExpression getParameter(String name) {
      RenderEntityParameterBool expr = RenderEntityParameterBool.parse(name);
      if (isNotNull(expr)) {
         return expr;
      } else {
         RenderEntityParameterFloat expr2 = RenderEntityParameterFloat.parse(name);
         return isNotNull(expr2) ? expr2 : null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }
}
