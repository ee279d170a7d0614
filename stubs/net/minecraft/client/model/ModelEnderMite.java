// Stand-in for Minecraft's ModelEnderMite (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelEnderMite extends ModelBase {
    private ModelRenderer[] bodyParts = parts(4);
}
