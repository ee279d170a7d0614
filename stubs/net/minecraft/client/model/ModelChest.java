// Stand-in for Minecraft's ModelChest (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelChest extends ModelBase {
    public ModelRenderer chestLid = new ModelRenderer();
    public ModelRenderer chestBelow = new ModelRenderer();
    public ModelRenderer chestKnob = new ModelRenderer();
}
