// Stand-in for Minecraft's BlockState (host class, not rebuilt): holds the state type, one block with its metadata.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public class BlockState {
    public static class StateImplementation extends BlockStateBase {
        private final Block block;
        private final int metadata;

        public StateImplementation(Block block, int metadata) {
            this.block = block;
            this.metadata = metadata;
        }

        @Override
        public Block getBlock() {
            return this.block;
        }

        @Override
        public int getMetadata() {
            return this.metadata;
        }
    }
}
