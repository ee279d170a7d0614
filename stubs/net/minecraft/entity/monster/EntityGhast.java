// Stand-in for Minecraft's EntityGhast (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.monster;

public class EntityGhast {
}
