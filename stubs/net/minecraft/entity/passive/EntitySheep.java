// Stand-in for Minecraft's EntitySheep (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.passive;

public class EntitySheep {
}
