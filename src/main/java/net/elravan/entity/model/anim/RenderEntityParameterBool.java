package net.elravan.entity.model.anim;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionBool;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

/**
 * A boolean of the entity being rendered, named in lower case ("is_on_ground"); false while no
 * entity is being rendered.
 */
public enum RenderEntityParameterBool implements IExpressionBool {
	IS_ON_GROUND, IS_DEAD;

	private final String name = this.name().toLowerCase();

	@Override
	public ExpressionType getExpressionType() {
		return ExpressionType.BOOL;
	}

	@Override
	public boolean eval() {
		Entity entity = Minecraft.getMinecraft().getRenderManager().renderedEntity;
		if (entity == null) {
			return false;
		}
		return this == IS_ON_GROUND ? entity.onGround : entity.isDead;
	}

	/** The parameter with that name, or null. */
	public static RenderEntityParameterBool parse(String str) {
		for (RenderEntityParameterBool type : values()) {
			if (type.name.equals(str)) {
				return type;
			}
		}
		return null;
	}
}
