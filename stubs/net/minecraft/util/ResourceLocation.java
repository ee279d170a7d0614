// Stand-in for Minecraft's ResourceLocation (host class, not rebuilt): a resource's domain and path.
package net.minecraft.util;

public class ResourceLocation {
}
