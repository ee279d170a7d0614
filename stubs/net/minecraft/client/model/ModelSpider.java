// Stand-in for Minecraft's ModelSpider (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

/**
 * Unlike Minecraft's ModelSpider, whose constructor gives each part its boxes and pivot, this stub
 * shapes no part.
 */
public class ModelSpider extends ModelBase {
    public ModelRenderer spiderHead = new ModelRenderer();
    public ModelRenderer spiderNeck = new ModelRenderer();
    public ModelRenderer spiderBody = new ModelRenderer();
    public ModelRenderer spiderLeg1 = new ModelRenderer();
    public ModelRenderer spiderLeg2 = new ModelRenderer();
    public ModelRenderer spiderLeg3 = new ModelRenderer();
    public ModelRenderer spiderLeg4 = new ModelRenderer();
    public ModelRenderer spiderLeg5 = new ModelRenderer();
    public ModelRenderer spiderLeg6 = new ModelRenderer();
    public ModelRenderer spiderLeg7 = new ModelRenderer();
    public ModelRenderer spiderLeg8 = new ModelRenderer();
}
