// Stand-in for Minecraft's DataWatcher (host class, not rebuilt): an entity's synced data; here only the add-ons' spawn record.
package net.minecraft.entity;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class DataWatcher {
    /** Where the entity was first seen, and in which biome (add-on extensions). */
    public BlockPos spawnPosition;
    public BiomeGenBase spawnBiome;
}
