// Stand-in for Minecraft's ModelBlaze (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBlaze extends ModelBase {
    private ModelRenderer head = new ModelRenderer();
    private ModelRenderer[] sticks = parts(12);
}
