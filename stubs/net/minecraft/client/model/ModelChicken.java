// Stand-in for Minecraft's ModelChicken (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelChicken extends ModelBase {
    public ModelRenderer head = new ModelRenderer();
    public ModelRenderer body = new ModelRenderer();
    public ModelRenderer rightLeg = new ModelRenderer();
    public ModelRenderer leftLeg = new ModelRenderer();
    public ModelRenderer rightWing = new ModelRenderer();
    public ModelRenderer leftWing = new ModelRenderer();
    public ModelRenderer bill = new ModelRenderer();
    public ModelRenderer chin = new ModelRenderer();
}
