/*
 * Holds one parsed block entry and tests a block id and metadata, or those of a block state,
 * against it: the id must be equal, and the metadata test is handed to Matches.metadata.
 */
package net.elravan.config;

import net.minecraft.block.state.BlockStateBase;

/** A block id, with the metadata values it matches (null for all). */
public class MatchBlock {
    private final int blockId;
    private final int[] metadatas;

    public MatchBlock(int blockId, int[] metadatas) {
        this.blockId = blockId;
        this.metadatas = metadatas;
    }

    public int getBlockId() {
        return this.blockId;
    }

    public boolean matches(int blockId, int metadata) {
        return blockId == this.blockId && Matches.metadata(metadata, this.metadatas);
    }

    public boolean matches(BlockStateBase blockState) {
        return matches(blockState.getBlockId(), blockState.getMetadata());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder().append(this.blockId);
        if (this.metadatas != null) {
            for (int i = 0; i < this.metadatas.length; ++i) {
                // Prints in the parser's own form: id 9 with metadatas {0, 2, 3} gives "9:0,2,3",
                // and null metadatas give just "9".
                text.append(i == 0 ? ':' : ',').append(this.metadatas[i]);
            }
        }
        return text.toString();
    }
}
