// Stand-in for Minecraft's IBlockAccess (host interface, not rebuilt): reads blocks and tile entities by position.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

public interface IBlockAccess {
    IBlockState getBlockState(BlockPos pos);

    TileEntity getTileEntity(BlockPos pos);
}
