/*
 * Adapts a Minecraft Entity to IRandomEntity, reading health from it when it is an EntityLiving
 * and reading spawn position and biome from its data watcher. The entity field must be set,
 * directly or through setEntity, before getId, getName or the spawn getters are called, because
 * they dereference it directly; the health getters return 0 for a null or non-living entity.
 */
package net.elravan;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class RandomEntity implements IRandomEntity {
    public Entity entity;
    private static int[] intTable;

    @Override
    public int getMaxHealth() {
        // instanceof yields 1 or 0, and isZero turns that into the non-living test, which is also
        // true when entity is null.
        if (RandomEntity.isZero(this.entity instanceof EntityLiving ? 1 : 0)) {
            return intTable[0];
        }
        EntityLiving entityLiving = (EntityLiving)this.entity;
        return (int)entityLiving.getMaxHealth();
    }

    @Override
    public BlockPos getSpawnPosition() {
        return this.entity.getDataWatcher().spawnPosition;
    }

    @Override
    public BiomeGenBase getSpawnBiome() {
        return this.entity.getDataWatcher().spawnBiome;
    }

    @Override
    public int getHealth() {
        if (RandomEntity.isZero(this.entity instanceof EntityLiving ? 1 : 0)) {
            return intTable[0];
        }
        EntityLiving entityLiving = (EntityLiving)this.entity;
        return (int)entityLiving.getHealth();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public int getId() {
        UUID uuid = this.entity.getUniqueID();
        long leastBits = uuid.getLeastSignificantBits();
        // Masking with Integer.MAX_VALUE clears the sign bit, so the id is the low 31 bits of the
        // UUID and is never negative.
        return (int)(leastBits & Integer.MAX_VALUE);
    }

    @Override
    public String getName() {
        // Returns null, not a default name, when no custom name is set.
        return RandomEntity.isNonZero(this.entity.hasCustomName() ? 1 : 0) ? this.entity.getCustomNameTag() : null;
    }

    private static void initIntTable() {
        intTable = new int[1];
        // 0x3F^0x30 is 0x0F and 0xA7^0xA8 is 0x0F, so the result is 0x0F & ~0x0F, which is 0, the
        // health reported for non-living entities.
        RandomEntity.intTable[0] = (0x3F ^ 0x30) & ~(0xA7 ^ 0xA8);
    }

    static {
        RandomEntity.initIntTable();
    }
}
