// Stand-in for Minecraft's ModelCreeper (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelCreeper extends ModelBase {
    public ModelRenderer head = new ModelRenderer();
    public ModelRenderer creeperArmor = new ModelRenderer();
    public ModelRenderer body = new ModelRenderer();
    public ModelRenderer leg1 = new ModelRenderer();
    public ModelRenderer leg2 = new ModelRenderer();
    public ModelRenderer leg3 = new ModelRenderer();
    public ModelRenderer leg4 = new ModelRenderer();
}
