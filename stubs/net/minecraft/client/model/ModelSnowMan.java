// Stand-in for Minecraft's ModelSnowMan (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSnowMan extends ModelBase {
    public ModelRenderer body = new ModelRenderer();
    public ModelRenderer bottomBody = new ModelRenderer();
    public ModelRenderer head = new ModelRenderer();
    public ModelRenderer rightHand = new ModelRenderer();
    public ModelRenderer leftHand = new ModelRenderer();
}
