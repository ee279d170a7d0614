// Stand-in for Minecraft's BiomeGenBase (host class, not rebuilt): a biome, compared by identity.
package net.minecraft.world.biome;

public class BiomeGenBase {
    public static final BiomeGenBase plains = new BiomeGenBase();
    public static final BiomeGenBase desert = new BiomeGenBase();
}
