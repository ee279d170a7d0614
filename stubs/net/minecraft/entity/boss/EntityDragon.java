// Stand-in for Minecraft's EntityDragon (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.boss;

public class EntityDragon {
}
