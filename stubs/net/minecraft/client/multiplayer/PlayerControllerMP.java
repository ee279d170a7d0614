// Stand-in for Minecraft's PlayerControllerMP (host class, not rebuilt): the player's clicks, which the game sends to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;

public class PlayerControllerMP {
    protected final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    /** A right click on a block; the use of the block is not rebuilt here, so nothing happens. */
    public boolean onPlayerRightClick(EntityPlayerSP player, WorldClient world, ItemStack heldStack, BlockPos pos, EnumFacing side, Vec3 hitVec) {
        return false;
    }

    /** A right click on an entity; the packet is not rebuilt here, so nothing is sent. */
    public boolean interactWithEntitySendPacket(EntityPlayer player, Entity target) {
        return false;
    }
}
