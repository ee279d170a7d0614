// Stand-in for Minecraft's ModelBook (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBook extends ModelBase {
    public ModelRenderer coverRight = new ModelRenderer();
    public ModelRenderer coverLeft = new ModelRenderer();
    public ModelRenderer pagesRight = new ModelRenderer();
    public ModelRenderer pagesLeft = new ModelRenderer();
    public ModelRenderer flippingPageRight = new ModelRenderer();
    public ModelRenderer flippingPageLeft = new ModelRenderer();
    public ModelRenderer bookSpine = new ModelRenderer();
}
