// Stand-in for Minecraft's ModelHorse (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

/**
 * The 39 parts are bare renderers without boxes, where Minecraft's model builds each part's
 * geometry when it is constructed.
 */
public class ModelHorse extends ModelBase {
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
    private ModelRenderer part12 = new ModelRenderer();
    private ModelRenderer part13 = new ModelRenderer();
    private ModelRenderer part14 = new ModelRenderer();
    private ModelRenderer part15 = new ModelRenderer();
    private ModelRenderer part16 = new ModelRenderer();
    private ModelRenderer part17 = new ModelRenderer();
    private ModelRenderer part18 = new ModelRenderer();
    private ModelRenderer part19 = new ModelRenderer();
    private ModelRenderer part20 = new ModelRenderer();
    private ModelRenderer part21 = new ModelRenderer();
    private ModelRenderer part22 = new ModelRenderer();
    private ModelRenderer part23 = new ModelRenderer();
    private ModelRenderer part24 = new ModelRenderer();
    private ModelRenderer part25 = new ModelRenderer();
    private ModelRenderer part26 = new ModelRenderer();
    private ModelRenderer part27 = new ModelRenderer();
    private ModelRenderer part28 = new ModelRenderer();
    private ModelRenderer part29 = new ModelRenderer();
    private ModelRenderer part30 = new ModelRenderer();
    private ModelRenderer part31 = new ModelRenderer();
    private ModelRenderer part32 = new ModelRenderer();
    private ModelRenderer part33 = new ModelRenderer();
    private ModelRenderer part34 = new ModelRenderer();
    private ModelRenderer part35 = new ModelRenderer();
    private ModelRenderer part36 = new ModelRenderer();
    private ModelRenderer part37 = new ModelRenderer();
    private ModelRenderer part38 = new ModelRenderer();
}
