// Stand-in for Minecraft's EntityMinecartMobSpawner (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.ai;

public class EntityMinecartMobSpawner {
}
