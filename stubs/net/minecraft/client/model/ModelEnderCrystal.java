// Stand-in for Minecraft's ModelEnderCrystal (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelEnderCrystal extends ModelBase {
    private ModelRenderer cube = new ModelRenderer();
    private ModelRenderer glass = new ModelRenderer();
    private ModelRenderer base = new ModelRenderer();

    public ModelEnderCrystal(float scale, boolean renderBase) {
    }
}
