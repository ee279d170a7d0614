package net.elravan;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

/** What random textures choose by: an entity or a tile entity. */
public interface IRandomEntity {
    int getId();

    BlockPos getSpawnPosition();

    BiomeGenBase getSpawnBiome();

    String getName();

    int getHealth();

    int getMaxHealth();
}
