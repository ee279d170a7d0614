// Stand-in for Minecraft's EntityWitherSkull (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.projectile;

public class EntityWitherSkull {
}
