// Stand-in for Minecraft's World (host class, not rebuilt): its dimension, chunks, time, weather and render listeners.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class World implements IBlockAccess {
	public WorldProvider provider;
	public IChunkProvider chunkProvider;
	/** Ticks since the world began; a day lasts 24000. */
	public long worldTime;
	public float rainingStrength;
	public float thunderingStrength;
	public final List<IWorldAccess> worldAccesses = new ArrayList<IWorldAccess>();

	private Chunk getChunkAt(BlockPos pos) {
		return this.chunkProvider.provideChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	@Override
	public IBlockState getBlockState(BlockPos pos) {
		return getChunkAt(pos).getBlockState(pos);
	}

	@Override
	public TileEntity getTileEntity(BlockPos pos) {
		return getChunkAt(pos).getTileEntity(pos, Chunk.EnumCreateEntityType.CHECK);
	}

	public BlockPos getPrecipitationHeight(BlockPos pos) {
		return getChunkAt(pos).getPrecipitationHeight(pos);
	}

	public BiomeGenBase getBiomeGenForCoords(BlockPos pos) {
		return getChunkAt(pos).biome;
	}

	/** Tells the listeners to draw the column from y1 to y2 again (the light re-check is not rebuilt). */
	public void markBlocksDirtyVertical(int x, int z, int y1, int y2) {
		for (IWorldAccess access : this.worldAccesses) {
			access.markBlockRangeForRenderUpdate(x, Math.min(y1, y2), z, x, Math.max(y1, y2), z);
		}
	}

	public long getWorldTime() {
		return this.worldTime;
	}

	/** The sun's angle as a fraction of a turn: 0 at the start of a day, growing evenly to 1 at its end. */
	public float getCelestialAngle(float partialTicks) {
		return (float) ((this.worldTime % 24000L + partialTicks) / 24000.0D);
	}

	public float getRainStrength(float partialTicks) {
		return this.rainingStrength;
	}

	public float getThunderStrength(float partialTicks) {
		return this.thunderingStrength;
	}

	public IChunkProvider getChunkProvider() {
		return this.chunkProvider;
	}
}
