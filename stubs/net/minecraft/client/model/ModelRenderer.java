// Stand-in for Minecraft's ModelRenderer (host class, not rebuilt): one part of a model.
package net.minecraft.client.model;

public class ModelRenderer {
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
}
