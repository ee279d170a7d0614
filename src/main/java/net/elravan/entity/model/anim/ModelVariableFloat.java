/*
 * Binds one ModelRenderer field to the expression system. eval reads the field chosen by the
 * Attribute and setValue writes it, so each eval sees the part's current value rather than a copy
 * taken earlier.
 */
package net.elravan.entity.model.anim;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloat;
import net.minecraft.client.model.ModelRenderer;

/**
 * One float of a model part (its position or rotation on one axis), read as an expression and
 * written by a ModelVariableUpdater.
 */
public class ModelVariableFloat implements IExpressionFloat {
	private final ModelRenderer modelRenderer;
	private final Attribute attribute;

	public ModelVariableFloat(ModelRenderer modelRenderer, Attribute attribute) {
		this.modelRenderer = modelRenderer;
		this.attribute = attribute;
	}

	@Override
	public ExpressionType getExpressionType() {
		return ExpressionType.FLOAT;
	}

	@Override
	public float eval() {
		return this.attribute.get(this.modelRenderer);
	}

	public void setValue(float value) {
		this.attribute.set(this.modelRenderer, value);
	}

	/**
	 * POS_ attributes are the part's rotation point and ANGLE_ ones its rotation angles. get and
	 * set use the same mapping, so a value written is read back unchanged.
	 */
	public enum Attribute {
		POS_X, POS_Y, POS_Z, ANGLE_X, ANGLE_Y, ANGLE_Z;

		float get(ModelRenderer mr) {
			switch (this) {
			case POS_X: return mr.rotationPointX;
			case POS_Y: return mr.rotationPointY;
			case POS_Z: return mr.rotationPointZ;
			case ANGLE_X: return mr.rotateAngleX;
			case ANGLE_Y: return mr.rotateAngleY;
			// ANGLE_Z is the default branch, which also lets the switch return on every path.
			default: return mr.rotateAngleZ;
			}
		}

		void set(ModelRenderer mr, float value) {
			switch (this) {
			case POS_X: mr.rotationPointX = value; break;
			case POS_Y: mr.rotationPointY = value; break;
			case POS_Z: mr.rotationPointZ = value; break;
			case ANGLE_X: mr.rotateAngleX = value; break;
			case ANGLE_Y: mr.rotateAngleY = value; break;
			// ANGLE_Z lands here, as in get.
			default: mr.rotateAngleZ = value;
			}
		}
	}
}
