// Stand-in for Minecraft's ModelArmorStand (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelArmorStand extends ModelBiped {
    public ModelRenderer standRightSide = new ModelRenderer();
    public ModelRenderer standLeftSide = new ModelRenderer();
    public ModelRenderer standWaist = new ModelRenderer();
    public ModelRenderer standBase = new ModelRenderer();
}
