// Stand-in for Minecraft's WorldProvider (host class, not rebuilt): a dimension's id.
package net.minecraft.world;

public class WorldProvider {
	public int dimensionId;

	public int getDimensionId() {
		return this.dimensionId;
	}
}
