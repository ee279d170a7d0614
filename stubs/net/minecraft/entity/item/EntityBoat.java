// Stand-in for Minecraft's EntityBoat (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.item;

public class EntityBoat {
}
