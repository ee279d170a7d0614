// Stand-in for Minecraft's EntityMooshroom (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.passive;

public class EntityMooshroom {
}
