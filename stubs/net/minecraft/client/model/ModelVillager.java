// Stand-in for Minecraft's ModelVillager (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelVillager extends ModelBase {
    public ModelRenderer villagerHead = new ModelRenderer();
    public ModelRenderer villagerBody = new ModelRenderer();
    public ModelRenderer villagerArms = new ModelRenderer();
    public ModelRenderer rightVillagerLeg = new ModelRenderer();
    public ModelRenderer leftVillagerLeg = new ModelRenderer();
    public ModelRenderer villagerNose = new ModelRenderer();

    public ModelVillager(float scale) {
    }
}
