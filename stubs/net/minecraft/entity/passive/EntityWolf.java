// Stand-in for Minecraft's EntityWolf (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.passive;

public class EntityWolf {
}
