// Stand-in for Minecraft's ModelLeashKnot (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelLeashKnot extends ModelBase {
    public ModelRenderer field_110723_a = new ModelRenderer();
}
