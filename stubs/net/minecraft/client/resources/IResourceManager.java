// Stand-in for Minecraft's IResourceManager (host interface, not rebuilt): finds a resource in the packs.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {

    /** Throws FileNotFoundException when no pack has the resource. */
    IResource getResource(ResourceLocation location) throws IOException;
}
