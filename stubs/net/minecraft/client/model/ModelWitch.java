// Stand-in for Minecraft's ModelWitch (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelWitch extends ModelVillager {
    private ModelRenderer mole = new ModelRenderer();
    private ModelRenderer hat = new ModelRenderer();

    public ModelWitch(float scale) {
        super(scale);
    }
}
