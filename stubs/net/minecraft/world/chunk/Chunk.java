// Stand-in for Minecraft's Chunk (host class, not rebuilt): the tile entities of one chunk.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

public class Chunk {
	public final Map<BlockPos, TileEntity> chunkTileEntityMap = new HashMap<BlockPos, TileEntity>();

	/** Only looks the tile entity up: this stand-in creates none, whatever the type. */
	public TileEntity getTileEntity(BlockPos pos, EnumCreateEntityType type) {
		return this.chunkTileEntityMap.get(pos);
	}

	public static enum EnumCreateEntityType {
		IMMEDIATE, QUEUED, CHECK;
	}
}
