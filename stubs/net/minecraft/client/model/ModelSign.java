// Stand-in for Minecraft's ModelSign (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSign extends ModelBase {
    public ModelRenderer signBoard = new ModelRenderer();
    public ModelRenderer signStick = new ModelRenderer();
}
