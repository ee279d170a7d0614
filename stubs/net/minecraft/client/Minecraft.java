// Stand-in for Minecraft's Minecraft (host class, not rebuilt): the client singleton.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class Minecraft {

    private static Minecraft theMinecraft;

    private final Thread mcThread = Thread.currentThread();
    public GameSettings gameSettings = new GameSettings();
    public GuiScreen currentScreen;
    public FontRenderer fontRendererObj = new FontRenderer();
    /** The vanilla pack, then the selected packs from lowest to highest priority. */
    public IResourcePack mcDefaultResourcePack;
    public final List<IResourcePack> resourcePacks = new ArrayList<IResourcePack>();

    public Minecraft() {
        theMinecraft = this;
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public boolean isCallingFromMinecraftThread() {
        return Thread.currentThread() == mcThread;
    }

    /** Looks a resource up in the packs, highest priority first, then the vanilla pack. */
    public IResourceManager getResourceManager() {
        return new IResourceManager() {
            @Override
            public IResource getResource(final ResourceLocation location) throws java.io.IOException {
                List<IResourcePack> packs = new ArrayList<IResourcePack>(resourcePacks);
                java.util.Collections.reverse(packs);
                if (mcDefaultResourcePack != null) {
                    packs.add(mcDefaultResourcePack);
                }
                for (final IResourcePack pack : packs) {
                    if (pack.resourceExists(location)) {
                        return new IResource() {
                            @Override
                            public java.io.InputStream getInputStream() throws java.io.IOException {
                                return pack.getInputStream(location);
                            }
                        };
                    }
                }
                throw new java.io.FileNotFoundException(location.toString());
            }
        };
    }
}
