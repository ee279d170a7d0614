// Stand-in for Minecraft's TileEntity (host class, not rebuilt): a block's extra data, with its world and position.
package net.minecraft.tileentity;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    protected World worldObj;
    protected BlockPos pos = new BlockPos(0, 0, 0);

    public World getWorld() {
        return this.worldObj;
    }

    public void setWorldObj(World world) {
        this.worldObj = world;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }

    /** The metadata of the block the tile entity belongs to. */
    public int getBlockMetadata() {
        return ((BlockStateBase) this.worldObj.getBlockState(this.pos)).getMetadata();
    }
}
