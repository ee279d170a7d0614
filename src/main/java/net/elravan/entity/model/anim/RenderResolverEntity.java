/*
 * Resolves a parameter name by trying the boolean entity parameter parser first and then the float
 * one, returning the first non-null result, or null when neither accepts the name.
 */
package net.elravan.entity.model.anim;

import net.elravan.expr.IExpression;

public class RenderResolverEntity implements IRenderResolver {
   @Override
   public IExpression getParameter(String name) {
      RenderEntityParameterBool boolParameter = RenderEntityParameterBool.parse(name);
      if (isNotNull(boolParameter)) {
         return boolParameter;
      } else {
         RenderEntityParameterFloat floatParameter = RenderEntityParameterFloat.parse(name);
         return isNotNull(floatParameter) ? floatParameter : null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }
}
