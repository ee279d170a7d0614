// Stand-in for Minecraft's EntityArmorStand (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.item;

public class EntityArmorStand {
}
