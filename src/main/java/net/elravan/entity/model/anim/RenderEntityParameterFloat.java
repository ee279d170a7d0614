package net.elravan.entity.model.anim;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloat;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

/**
 * A number of the entity being rendered, named in lower case ("age" in ticks, "yaw" in degrees);
 * 0 while no entity is being rendered.
 */
public enum RenderEntityParameterFloat implements IExpressionFloat {
	AGE, YAW;

	private final String name = this.name().toLowerCase();

	@Override
	public ExpressionType getExpressionType() {
		return ExpressionType.FLOAT;
	}

	@Override
	public float eval() {
		Entity entity = Minecraft.getMinecraft().getRenderManager().renderedEntity;
		if (entity == null) {
			return 0.0F;
		}
		return this == AGE ? entity.ticksExisted : entity.rotationYaw;
	}

	/** The parameter with that name, or null. */
	public static RenderEntityParameterFloat parse(String str) {
		for (RenderEntityParameterFloat type : values()) {
			if (type.name.equals(str)) {
				return type;
			}
		}
		return null;
	}
}
