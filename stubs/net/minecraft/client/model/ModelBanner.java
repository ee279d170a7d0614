// Stand-in for Minecraft's ModelBanner (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBanner extends ModelBase {
    public ModelRenderer bannerSlate = new ModelRenderer();
    public ModelRenderer bannerStand = new ModelRenderer();
    public ModelRenderer bannerTop = new ModelRenderer();
}
