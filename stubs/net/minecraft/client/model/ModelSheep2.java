// Stand-in for Minecraft's ModelSheep2 (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSheep2 extends ModelQuadruped {
}
