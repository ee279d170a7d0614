// Stand-in for Minecraft's ModelBiped (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {
    public ModelRenderer bipedHead = new ModelRenderer();
    public ModelRenderer bipedHeadwear = new ModelRenderer();
    public ModelRenderer bipedBody = new ModelRenderer();
    public ModelRenderer bipedRightArm = new ModelRenderer();
    public ModelRenderer bipedLeftArm = new ModelRenderer();
    public ModelRenderer bipedRightLeg = new ModelRenderer();
    public ModelRenderer bipedLeftLeg = new ModelRenderer();
}
