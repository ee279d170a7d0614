// Stand-in for Minecraft's ModelBat (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBat extends ModelBase {
    private ModelRenderer head = new ModelRenderer();
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer rightWing = new ModelRenderer();
    private ModelRenderer leftWing = new ModelRenderer();
    private ModelRenderer outerRightWing = new ModelRenderer();
    private ModelRenderer outerLeftWing = new ModelRenderer();
}
