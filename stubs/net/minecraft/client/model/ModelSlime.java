// Stand-in for Minecraft's ModelSlime (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSlime extends ModelBase {
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer rightEye = new ModelRenderer();
    private ModelRenderer leftEye = new ModelRenderer();
    private ModelRenderer mouth = new ModelRenderer();

    public ModelSlime(int size) {
    }
}
