// Stand-in for Minecraft's EntityEnderman (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.monster;

public class EntityEnderman {
}
