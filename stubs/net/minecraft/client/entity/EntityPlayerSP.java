// Stand-in for Minecraft's EntityPlayerSP (host class, not rebuilt): the client's own player.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
}
