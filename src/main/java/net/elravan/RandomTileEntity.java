/*
 * Adapts a TileEntity to IRandomEntity. It takes position and biome from the tile entity and its
 * world, and its id from Config.getRandom over the position and block metadata. Health and max
 * health both return intTable[0], which is -1.
 */
package net.elravan;

import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;
import net.elravan.util.TileEntityUtils;

public class RandomTileEntity
implements IRandomEntity {
    private static int[] intTable;
    public TileEntity tileEntity;

    public void setTileEntity(TileEntity tileEntity) {
        this.tileEntity = tileEntity;
    }

    @Override
    public int getHealth() {
        return intTable[0];
    }

    private static void initIntTable() {
        intTable = new int[1];
        // 0^1 is 1, so the negation gives -1.
        RandomTileEntity.intTable[0] = -(0 ^ 1);
    }

    public TileEntity getTileEntity() {
        return this.tileEntity;
    }

    @Override
    public int getId() {
        return Config.getRandom(this.tileEntity.getPos(), this.tileEntity.getBlockMetadata());
    }

    @Override
    public BiomeGenBase getSpawnBiome() {
        // Looks up the biome at the tile's current position on each call instead of storing one.
        return this.tileEntity.getWorld().getBiomeGenForCoords(this.tileEntity.getPos());
    }

    @Override
    public int getMaxHealth() {
        return intTable[0];
    }

    @Override
    public BlockPos getSpawnPosition() {
        return this.tileEntity.getPos();
    }

    @Override
    public String getName() {
        return TileEntityUtils.getTileEntityName(this.tileEntity);
    }

    static {
        RandomTileEntity.initIntTable();
    }
}
