// Stand-in for Minecraft's ModelMinecart (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelMinecart extends ModelBase {
    public ModelRenderer[] sideModels = parts(6);
}
