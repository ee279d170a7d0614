// Stand-in for Minecraft's ModelLargeChest (host class, not rebuilt): a model with its parts.
package net.minecraft.client.model;

public class ModelLargeChest extends ModelChest {
}
