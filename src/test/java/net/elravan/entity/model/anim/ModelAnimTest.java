/*
 * Checks the animation pieces that tie expressions to model parts and entity state. A
 * ModelVariableUpdater is resolved once through an IModelResolver, and each later update evaluates
 * its expression and writes the result into the target part. The render resolvers return shared
 * parameter constants that read the entity set on the render manager.
 */
package net.elravan.entity.model.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionBool;
import net.elravan.expr.IExpressionFloat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

class ModelAnimTest {

	@Test
	void updaterWritesTheParsedExpressionToTheVariable() {
		final ModelRenderer head = new ModelRenderer();
		final ModelRenderer body = new ModelRenderer();
		// As the host's model loader hands it in: the variables of two parts.
		IModelResolver resolver = new IModelResolver() {
			@Override
			public ModelVariableFloat getModelVariable(String name) {
				return name.equals("head.rx") ? new ModelVariableFloat(head, ModelVariableFloat.Attribute.ANGLE_X)
						: name.equals("body.ty") ? new ModelVariableFloat(body, ModelVariableFloat.Attribute.POS_Y)
						: null;
			}

			@Override
			public IExpression getExpression(String name) {
				// Returns the variable itself, so a part value such as body.ty can be read inside
				// an expression.
				return this.getModelVariable(name);
			}
		};
		body.rotationPointY = 0.25F;
		ModelVariableUpdater updater = new ModelVariableUpdater("head.rx", "body.ty * 2 + 1");
		// initialize succeeds for this pair, but nothing is written until update, so the angle is
		// still 0.
		assertTrue(updater.initialize(resolver));
		assertEquals(0.0F, head.rotateAngleX);
		updater.update();
		// With rotationPointY at 0.25 the expression gives 0.25 * 2 + 1 = 1.5.
		assertEquals(1.5F, head.rotateAngleX);
		body.rotationPointY = 1.0F;
		updater.update();
		// Each update re-reads the part, so once rotationPointY is 1.0 the result is 1.0 * 2 + 1 =
		// 3.0.
		assertEquals(3.0F, head.rotateAngleX);
	}

	@Test
	void renderResolversGiveEntityParameters() {
		Entity entity = new Entity();
		entity.onGround = true;
		entity.ticksExisted = 42;
		// The parameters read whichever entity the render manager holds as renderedEntity, so it
		// must be set before eval.
		new Minecraft().getRenderManager().renderedEntity = entity;
		IRenderResolver resolver = new RenderResolverEntity();
		IExpression onGround = resolver.getParameter("is_on_ground");
		IExpression age = resolver.getParameter("age");
		assertSame(RenderEntityParameterBool.IS_ON_GROUND, onGround);
		assertSame(RenderEntityParameterFloat.AGE, age);
		assertTrue(((IExpressionBool) onGround).eval());
		// age reads ticksExisted, 42, as a float.
		assertEquals(42.0F, ((IExpressionFloat) age).eval());
		assertNull(resolver.getParameter("unknown"));
		// The tile entity resolver has no age parameter.
		assertNull(new RenderResolverTileEntity().getParameter("age"));
	}
}
