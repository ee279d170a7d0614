package net.elravan.entity.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Knows one vanilla model: makes it, names its parts, finds a part by name and makes a renderer
 * that draws an entity (or tile entity) of entityClass with a given model.
 */
public abstract class ModelAdapter {
	private final Class entityClass;
	private final String name;
	private final float shadowSize;

	public ModelAdapter(Class entityClass, String name, float shadowSize) {
		this.entityClass = entityClass;
		this.name = name;
		this.shadowSize = shadowSize;
	}

	public Class getEntityClass() {
		return this.entityClass;
	}

	public String getName() {
		return this.name;
	}

	public float getShadowSize() {
		return this.shadowSize;
	}

	public abstract ModelBase makeModel();

	/** The part of model called modelPart, or null when the model has none by that name. */
	public abstract ModelRenderer getModelRenderer(ModelBase model, String modelPart);

	public abstract String[] getModelRendererNames();

	/** A renderer drawing with model and shadowSize, or null when it can't be made. */
	public abstract IEntityRenderer makeEntityRender(ModelBase model, float shadowSize);
}
