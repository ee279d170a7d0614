// Stand-in for Minecraft's EntityWither (host class, not rebuilt): an entity kind, named here only by its class.
package net.minecraft.entity.boss;

public class EntityWither {
}
