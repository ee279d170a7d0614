// Stand-in for Minecraft's ModelSquid (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSquid extends ModelBase {
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer[] tentacles = parts(8);
}
