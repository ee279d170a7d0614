// Stand-in for Minecraft's EntityMagmaCube (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.monster;

public class EntityMagmaCube {
}
