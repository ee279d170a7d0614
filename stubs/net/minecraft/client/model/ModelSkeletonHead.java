// Stand-in for Minecraft's ModelSkeletonHead (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSkeletonHead extends ModelBase {
    public ModelRenderer skeletonHead = new ModelRenderer();
}
