// Stand-in for Minecraft's ModelCow (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelCow extends ModelQuadruped {
}
