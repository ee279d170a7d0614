// Stand-in for Minecraft's BiomeGenBase (host class, not rebuilt): a biome, known by its id and name.
package net.minecraft.world.biome;

public class BiomeGenBase {
    public static final BiomeGenBase plains = new BiomeGenBase(1, "Plains");
    public static final BiomeGenBase desert = new BiomeGenBase(2, "Desert");

    public final int biomeID;
    public final String biomeName;

    public BiomeGenBase(int id, String name) {
        this.biomeID = id;
        this.biomeName = name;
    }
}
