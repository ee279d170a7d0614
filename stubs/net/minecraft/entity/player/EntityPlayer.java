// Stand-in for Minecraft's EntityPlayer (host class, not rebuilt): a player.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;

public class EntityPlayer extends EntityLivingBase {
}
