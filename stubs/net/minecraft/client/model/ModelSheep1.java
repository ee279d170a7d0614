// Stand-in for Minecraft's ModelSheep1 (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelSheep1 extends ModelQuadruped {
}
