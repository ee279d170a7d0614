// Stand-in for Minecraft's EntityEnderCrystal (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.item;

public class EntityEnderCrystal {
}
