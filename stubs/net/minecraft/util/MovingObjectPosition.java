// Stand-in for Minecraft's MovingObjectPosition (host class, not rebuilt): what the crosshair points at.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public Entity entityHit;
    public Vec3 hitVec;

    public MovingObjectPosition(Entity entityHit, Vec3 hitVec) {
        this.entityHit = entityHit;
        this.hitVec = hitVec;
    }
}
