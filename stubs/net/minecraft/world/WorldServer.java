// Stand-in for Minecraft's WorldServer (host class, not rebuilt): a server world's entities by UUID.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;

public class WorldServer extends World {
	public final Map<UUID, Entity> entitiesByUuid = new HashMap<UUID, Entity>();

	public Entity getEntityFromUuid(UUID uuid) {
		return this.entitiesByUuid.get(uuid);
	}
}
