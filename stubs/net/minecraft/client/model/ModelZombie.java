// Stand-in for Minecraft's ModelZombie (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelZombie extends ModelBiped {
}
