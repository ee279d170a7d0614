// Stand-in for Minecraft's ModelSilverfish (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSilverfish extends ModelBase {
    private ModelRenderer[] bodyParts = parts(7);
    private ModelRenderer[] wingParts = parts(3);
}
