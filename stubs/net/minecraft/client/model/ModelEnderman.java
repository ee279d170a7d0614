// Stand-in for Minecraft's ModelEnderman (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelEnderman extends ModelBiped {

    public ModelEnderman(float scale) {
    }
}
