// Stand-in for Minecraft's ModelWither (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelWither extends ModelBase {
    private ModelRenderer[] bodyParts = parts(3);
    private ModelRenderer[] heads = parts(3);

    public ModelWither(float scale) {
    }
}
