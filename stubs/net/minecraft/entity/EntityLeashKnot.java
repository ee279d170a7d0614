// Stand-in for Minecraft's EntityLeashKnot (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity;

public class EntityLeashKnot {
}
