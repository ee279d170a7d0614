// Stand-in for Minecraft's ModelWolf (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelWolf extends ModelBase {
    public ModelRenderer wolfHeadMain = new ModelRenderer();
    public ModelRenderer wolfBody = new ModelRenderer();
    public ModelRenderer wolfLeg1 = new ModelRenderer();
    public ModelRenderer wolfLeg2 = new ModelRenderer();
    public ModelRenderer wolfLeg3 = new ModelRenderer();
    public ModelRenderer wolfLeg4 = new ModelRenderer();
    private ModelRenderer wolfTail = new ModelRenderer();
    private ModelRenderer wolfMane = new ModelRenderer();
}
