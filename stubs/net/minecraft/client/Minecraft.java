// Stand-in for Minecraft's Minecraft (host class, not rebuilt): the client singleton.
package net.minecraft.client;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft theMinecraft;

    private final Thread mcThread = Thread.currentThread();
    public GameSettings gameSettings = new GameSettings();
    public File mcDataDir = new File(".");
    public GuiScreen currentScreen;
    public FontRenderer fontRendererObj = new FontRenderer();
    /** The vanilla pack, then the selected packs from lowest to highest priority. */
    public IResourcePack mcDefaultResourcePack;
    public final List<IResourcePack> resourcePacks = new ArrayList<IResourcePack>();
    public EntityRenderer entityRenderer = new EntityRenderer();
    public World theWorld;
    /** The single-player server, null while none runs. */
    public IntegratedServer theIntegratedServer;

    private final RenderManager renderManager = new RenderManager();

    public Minecraft() {
        theMinecraft = this;
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public boolean isIntegratedServerRunning() {
        return theIntegratedServer != null;
    }

    public IntegratedServer getIntegratedServer() {
        return theIntegratedServer;
    }

    /** No proxy: connections go direct. */
    public Proxy getProxy() {
        return Proxy.NO_PROXY;
    }

    public RenderManager getRenderManager() {
        return renderManager;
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
