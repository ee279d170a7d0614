// Stand-in for Minecraft's Minecraft (host class, not rebuilt): the client singleton.
package net.minecraft.client;

import com.obvetec.eventapi.EventManager;
import com.obvetec.eventapi.events.impl.EventAttack;
import com.obvetec.eventapi.events.impl.EventConnect;
import com.obvetec.eventapi.events.impl.EventKey;
import com.obvetec.eventapi.events.impl.EventRender;

import fluid.client.Client;
import fluid.client.EarlyClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft theMinecraft;

    private final Thread mcThread = Thread.currentThread();
    public GameSettings gameSettings = new GameSettings();
    public File mcDataDir = new File(".");
    public GuiScreen currentScreen;
    /** The window size in pixels. */
    public int displayWidth = 854;
    public int displayHeight = 480;
    public FontRenderer fontRendererObj = new FontRenderer();
    /** The vanilla pack, then the selected packs from lowest to highest priority. */
    public IResourcePack mcDefaultResourcePack;
    public final List<IResourcePack> resourcePacks = new ArrayList<IResourcePack>();
    public EntityRenderer entityRenderer = new EntityRenderer();
    public TextureManager renderEngine = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    public World theWorld;
    public EntityPlayerSP thePlayer;
    /** The single-player server, null while none runs. */
    public IntegratedServer theIntegratedServer;

    private final RenderManager renderManager = new RenderManager();
    /** The player, from whose eyes hits are measured. */
    private final Entity renderViewEntity = new Entity();
    /** What the crosshair points at. */
    public MovingObjectPosition objectMouseOver;

    public Minecraft() {
        theMinecraft = this;
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    /** Starts the game, then runs the typed commands, one a line, until the input ends or "quit". */
    public void run() {
        System.out.println("title " + EarlyClient.display);
        Client.init();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            // The game runs its render loop here; this stub only reads commands from standard
            // input.
            for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
                if (!line.trim().isEmpty()) {
                    runCommand(line.trim().split("\\s+"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One typed command, standing in for the keyboard, the mouse and the network. */
    private void runCommand(String[] command) throws IOException {
        if (command[0].equals("key")) {
            int key = Integer.parseInt(command[1]);
            KeyBinding.onTick(key);
            if (currentScreen == null) {
                EventManager.call(new EventKey(key));
            } else {
                currentScreen.handleKeyboardInput((char) 0, key);
            }
        } else if (command[0].equals("click")) {
            if (currentScreen != null) {
                KeyBinding.setKeyBindState(-100, true);
                currentScreen.handleMouseInput(Integer.parseInt(command[1]), Integer.parseInt(command[2]), 0);
                KeyBinding.setKeyBindState(-100, false);
            }
        } else if (command[0].equals("frame")) {
            EventManager.call(new EventRender());
            if (currentScreen != null) {
                currentScreen.drawScreen(Integer.parseInt(command[1]), Integer.parseInt(command[2]), 0.0F);
            }
        } else if (command[0].equals("attack")) {
            Entity target = new Entity();
            target.hurtResistantTime = command.length > 2 ? Integer.parseInt(command[2]) : 0;
            Vec3 eyes = renderViewEntity.getPositionEyes(1.0F);
            objectMouseOver = new MovingObjectPosition(target,
                    new Vec3(eyes.xCoord + Double.parseDouble(command[1]), eyes.yCoord, eyes.zCoord));
            EventManager.call(new EventAttack(target));
        } else if (command[0].equals("connect")) {
            EventManager.call(new EventConnect(command[1]));
        } else if (command[0].equals("close")) {
            displayGuiScreen(null);
        } else {
            System.out.println("unknown command " + command[0]);
        }
    }

    /** Closes the open screen, then sets the new one up at the window's size; null only closes. */
    public void displayGuiScreen(GuiScreen guiScreenIn) {
        // Here null always just closes; the game opens its main menu instead when no world is
        // loaded.
        if (currentScreen != null) {
            currentScreen.onGuiClosed();
        }
        currentScreen = guiScreenIn;
        if (guiScreenIn != null) {
            // The game passes the scaled GUI size; this stub passes the raw window size, 854 by
            // 480.
            guiScreenIn.setWorldAndResolution(this, displayWidth, displayHeight);
        }
    }

    public Entity getRenderViewEntity() {
        return renderViewEntity;
    }

    public boolean isIntegratedServerRunning() {
        return theIntegratedServer != null;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }

    public SoundHandler getSoundHandler() {
        return soundHandler;
    }

    public IntegratedServer getIntegratedServer() {
        return theIntegratedServer;
    }

    /** No proxy: connections go direct. */
    public Proxy getProxy() {
        // The game returns the proxy it was launched with; this stub always gives no proxy.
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
        // The game returns one shared resource manager; this stub builds a new one on each call,
        // which reads resourcePacks as they are at lookup time.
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
