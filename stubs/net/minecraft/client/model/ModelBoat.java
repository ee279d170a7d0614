// Stand-in for Minecraft's ModelBoat (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelBoat extends ModelBase {
    public ModelRenderer[] boatSides = parts(5);
}
