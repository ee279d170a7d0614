// Stand-in for Minecraft's EntityLiving (host class, not rebuilt): a living mob.
package net.minecraft.entity;

public class EntityLiving extends EntityLivingBase {
}
