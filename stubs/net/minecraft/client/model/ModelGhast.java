// Stand-in for Minecraft's ModelGhast (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelGhast extends ModelBase {
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer[] tentacles = parts(9);
}
