// Stand-in for Minecraft's IWorldNameable (host interface, not rebuilt): a thing that may carry a custom name.
package net.minecraft.world;

public interface IWorldNameable {
    String getName();

    boolean hasCustomName();
}
