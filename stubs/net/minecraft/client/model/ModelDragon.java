// Stand-in for Minecraft's ModelDragon (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelDragon extends ModelBase {
    private ModelRenderer head = new ModelRenderer();
    private ModelRenderer spine = new ModelRenderer();
    private ModelRenderer jaw = new ModelRenderer();
    private ModelRenderer body = new ModelRenderer();
    private ModelRenderer rearLeg = new ModelRenderer();
    private ModelRenderer frontLeg = new ModelRenderer();
    private ModelRenderer rearLegTip = new ModelRenderer();
    private ModelRenderer frontLegTip = new ModelRenderer();
    private ModelRenderer rearFoot = new ModelRenderer();
    private ModelRenderer frontFoot = new ModelRenderer();
    private ModelRenderer wing = new ModelRenderer();
    private ModelRenderer wingTip = new ModelRenderer();

    /**
     * The scale is ignored and the parts get no boxes, unlike Minecraft, whose constructor builds
     * each part's geometry.
     */
    public ModelDragon(float scale) {
    }
}
