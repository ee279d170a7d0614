// Stand-in for Minecraft's EntityMinecart (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.item;

public class EntityMinecart {
}
