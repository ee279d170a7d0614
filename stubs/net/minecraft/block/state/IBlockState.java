// Stand-in for Minecraft's IBlockState (host interface, not rebuilt): a block with its properties.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    Block getBlock();
}
