// Stand-in for Minecraft's ModelRabbit (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

/**
 * Its 12 parts are left without boxes, unlike Minecraft, whose model builds their geometry.
 */
public class ModelRabbit extends ModelBase {
    private ModelRenderer part0 = new ModelRenderer();
    private ModelRenderer part1 = new ModelRenderer();
    private ModelRenderer part2 = new ModelRenderer();
    private ModelRenderer part3 = new ModelRenderer();
    private ModelRenderer part4 = new ModelRenderer();
    private ModelRenderer part5 = new ModelRenderer();
    private ModelRenderer part6 = new ModelRenderer();
    private ModelRenderer part7 = new ModelRenderer();
    private ModelRenderer part8 = new ModelRenderer();
    private ModelRenderer part9 = new ModelRenderer();
    private ModelRenderer part10 = new ModelRenderer();
    private ModelRenderer part11 = new ModelRenderer();
}
