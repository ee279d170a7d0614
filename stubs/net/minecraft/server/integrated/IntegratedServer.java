// Stand-in for Minecraft's IntegratedServer (host class, not rebuilt): the single-player server's worlds by dimension.
package net.minecraft.server.integrated;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.WorldServer;

public class IntegratedServer {
	public final Map<Integer, WorldServer> worldServers = new HashMap<Integer, WorldServer>();

	public WorldServer worldServerForDimension(int dimension) {
		return this.worldServers.get(dimension);
	}
}
