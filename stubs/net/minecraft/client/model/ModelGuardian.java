// Stand-in for Minecraft's ModelGuardian (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelGuardian extends ModelBase {
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer eye = new ModelRenderer();
    private ModelRenderer[] spines = parts(12);
    private ModelRenderer[] tail = parts(3);
}
