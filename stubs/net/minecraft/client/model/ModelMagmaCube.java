// Stand-in for Minecraft's ModelMagmaCube (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelMagmaCube extends ModelBase {
    private ModelRenderer core = new ModelRenderer();
    private ModelRenderer[] segments = parts(8);
}
