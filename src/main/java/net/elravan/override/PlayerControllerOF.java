/*
 * Extends the game's player controller to record the block position of the latest right-click on a
 * block and the entity of the latest entity interaction, then passes each call unchanged to the
 * superclass. The getters return these records. Each record is null until its first event and is
 * overwritten by the next one, never cleared.
 */
package net.elravan.override;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;

/** The player controller, remembering the block and the entity last right-clicked (which a container opened from). */
public class PlayerControllerOF extends PlayerControllerMP {
    private BlockPos lastClickBlockPos = null;
    private Entity lastClickEntity = null;

    public PlayerControllerOF(Minecraft mc) {
        super(mc);
    }

    @Override
    public boolean onPlayerRightClick(EntityPlayerSP player, WorldClient world, ItemStack heldStack, BlockPos pos, EnumFacing side, Vec3 hitVec) {
        // Stored before the superclass call, so it is kept even if that call returns false or
        // throws.
        this.lastClickBlockPos = pos;
        return super.onPlayerRightClick(player, world, heldStack, pos, side, hitVec);
    }

    @Override
    public boolean interactWithEntitySendPacket(EntityPlayer player, Entity target) {
        // Recorded on every interaction attempt, whether or not the superclass reports success.
        this.lastClickEntity = target;
        return super.interactWithEntitySendPacket(player, target);
    }

    public BlockPos getLastClickBlockPos() {
        return this.lastClickBlockPos;
    }

    public Entity getLastClickEntity() {
        return this.lastClickEntity;
    }
}
