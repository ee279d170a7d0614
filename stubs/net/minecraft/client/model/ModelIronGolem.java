// Stand-in for Minecraft's ModelIronGolem (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelIronGolem extends ModelBase {
    public ModelRenderer ironGolemHead = new ModelRenderer();
    public ModelRenderer ironGolemBody = new ModelRenderer();
    public ModelRenderer ironGolemRightArm = new ModelRenderer();
    public ModelRenderer ironGolemLeftArm = new ModelRenderer();
    public ModelRenderer ironGolemLeftLeg = new ModelRenderer();
    public ModelRenderer ironGolemRightLeg = new ModelRenderer();
}
