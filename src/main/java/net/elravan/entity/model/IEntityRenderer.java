package net.elravan.entity.model;

/**
 * A host entity or tile entity renderer; getEntityClass is null unless the renderer was made for
 * one custom model.
 */
public interface IEntityRenderer {
	Class getEntityClass();
}
