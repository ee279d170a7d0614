package net.elravan.config;

import net.minecraft.util.ResourceLocation;

/** Finds the game object that a resource location names. */
public interface IObjectLocator {
    Object getObject(ResourceLocation location);
}
