// Stand-in for Minecraft's Chunk (host class, not rebuilt): the blocks, biome and tile entities of one chunk.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class Chunk {
	public final Map<BlockPos, TileEntity> chunkTileEntityMap = new HashMap<BlockPos, TileEntity>();
	/** The blocks that are not air, by world position. */
	public final Map<BlockPos, IBlockState> blockStates = new HashMap<BlockPos, IBlockState>();
	public BiomeGenBase biome = BiomeGenBase.plains;

	public IBlockState getBlockState(BlockPos pos) {
		IBlockState state = this.blockStates.get(pos);
		return state == null ? Blocks.air.getDefaultState() : state;
	}

	public void setBlockState(BlockPos pos, IBlockState state) {
		this.blockStates.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), state);
	}

	/** The position just above the column's highest block, where rain falls on it. */
	public BlockPos getPrecipitationHeight(BlockPos pos) {
		int top = 0;
		for (Map.Entry<BlockPos, IBlockState> entry : this.blockStates.entrySet()) {
			BlockPos p = entry.getKey();
			if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && entry.getValue().getBlock() != Blocks.air) {
				top = Math.max(top, p.getY() + 1);
			}
		}
		return new BlockPos(pos.getX(), top, pos.getZ());
	}

	/** Only looks the tile entity up: this stand-in creates none, whatever the type. */
	public TileEntity getTileEntity(BlockPos pos, EnumCreateEntityType type) {
		return this.chunkTileEntityMap.get(pos);
	}

	public static enum EnumCreateEntityType {
		IMMEDIATE, QUEUED, CHECK;
	}
}
