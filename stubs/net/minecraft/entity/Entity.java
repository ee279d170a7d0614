// Stand-in for Minecraft's Entity (host class, not rebuilt): a thing in the world, with its position, id and name.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.BlockPos;
import net.minecraft.util.Vec3;

public class Entity {
    protected UUID entityUniqueID = UUID.randomUUID();
    protected DataWatcher dataWatcher = new DataWatcher();
    private String customNameTag = "";
    public double posX;
    public double posY;
    public double posZ;
    public boolean onGround;
    public boolean isDead;
    public int ticksExisted;
    public float rotationYaw;
    public float height = 1.8F;
    /** Ticks left in which the entity can't be hurt again. */
    public int hurtResistantTime;

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public UUID getUniqueID() {
        return this.entityUniqueID;
    }

    public void setCustomNameTag(String name) {
        this.customNameTag = name;
    }

    public String getCustomNameTag() {
        return this.customNameTag;
    }

    public boolean hasCustomName() {
        return this.customNameTag.length() > 0;
    }

    /** The block the entity stands in. */
    public BlockPos getPosition() {
        return new BlockPos((int) Math.floor(this.posX), (int) Math.floor(this.posY), (int) Math.floor(this.posZ));
    }

    public float getEyeHeight() {
        return this.height * 0.85F;
    }

    public Vec3 getPositionEyes(float partialTicks) {
        return new Vec3(this.posX, this.posY + (double) this.getEyeHeight(), this.posZ);
    }
}
