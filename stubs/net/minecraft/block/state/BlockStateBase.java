// Stand-in for Minecraft's BlockStateBase (host class, not rebuilt): a block state, with the add-ons' id and metadata.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public abstract class BlockStateBase implements IBlockState {
    public int getBlockId() {
        return Block.getIdFromBlock(getBlock());
    }

    public abstract int getMetadata();
}
