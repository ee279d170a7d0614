// Stand-in for Minecraft's Entity (host class, not rebuilt).
package net.minecraft.entity;

public class Entity {
}
