/*
 * Declares a typed handle giving a registry entry's class, value and name.
 */
package net.minecraftforge.fml.common.registry;

import net.minecraft.util.ResourceLocation;

public interface RegistryDelegate<T>
{
    Class<T> type();

    T get();

    ResourceLocation name();
}
