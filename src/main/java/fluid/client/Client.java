/*
 * Holds the client instance that init creates; its constructor builds the mod manager, the config
 * manager and the module registry, then subscribes the instance to events. When a key event
 * matches the configured GUI binding, it opens the click GUI over the current screen.
 */
package fluid.client;

import com.obvetec.eventapi.EventManager;
import com.obvetec.eventapi.EventTarget;
import com.obvetec.eventapi.events.impl.EventKey;

import fluid.client.config.ConfigManager;
import fluid.client.gui.ClickGUI;
import fluid.client.mods.ModManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import unnamed.ModuleRegistry;

public class Client {

    public ModManager modManager;
    public ModuleRegistry anticheatManager;
    public static Client INSTANCE;
    public ConfigManager configManager;

    private static boolean isEqual(int a, int b) {
        return (a == b);
    }

    public static void init() {
        INSTANCE = new Client();
    }

    @EventTarget
    public void onKey(EventKey event) {
        KeyBinding openGUI = Minecraft.getMinecraft().gameSettings.config;
        // The && short-circuits, so isPressed is queried only when the key code matches the
        // binding.
        if (isEqual(event.key,openGUI.getKeyCode()) && isNonZero(openGUI.isPressed() ? 1 : 0))
            Minecraft.getMinecraft().displayGuiScreen(new ClickGUI(Minecraft.getMinecraft().currentScreen));
    }

    public Client() {
        this.modManager = new ModManager();
        // ConfigManager receives the mod manager, so modManager must be built first.
        this.configManager = new ConfigManager(this.modManager);
        this.anticheatManager = new ModuleRegistry();
        // Registration happens inside the constructor, before init stores the object in INSTANCE.
        EventManager.register(this);
    }
    private static boolean isNonZero(int n) {
        return (n != 0);
    }
}
