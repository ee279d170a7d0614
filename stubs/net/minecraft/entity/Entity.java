// Stand-in for Minecraft's Entity (host class, not rebuilt).
package net.minecraft.entity;

public class Entity {
    public boolean onGround;
    public boolean isDead;
    public int ticksExisted;
    public float rotationYaw;
}
