// Stand-in for Minecraft's ModelSkeleton (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSkeleton extends ModelBiped {
}
