// Stand-in for Minecraft's EntityVillager (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.passive;

public class EntityVillager {
}
