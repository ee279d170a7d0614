package fluid.client.config;

import fluid.client.exceptions.ConfigLoadException;
import fluid.client.mods.GuiMod;
import fluid.client.mods.ModManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * Keeps each mod's enabled state and box position in a file in the game's directory, one line a
 * mod keyed by its class: "enabled x y".
 */
public class ConfigManager {
    private final ModManager modManager;
    private final File file = new File(Minecraft.getMinecraft().mcDataDir, "mods.properties");

    /**
     * Reads the saved state back. A file that can't be read raises ConfigLoadException, which logs
     * it, and the game goes on.
     */
    public ConfigManager(ModManager modManager) {
        this.modManager = modManager;
        try {
            load();
        } catch (ConfigLoadException e) {
            // Already logged by ConfigLoadException.
        }
    }

    private void load() throws ConfigLoadException {
        if (!file.exists()) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            for (GuiMod mod : modManager.guiModList) {
                String value = properties.getProperty(mod.getClass().getSimpleName());
                if (value != null) {
                    String[] fields = value.split(" ");
                    mod.enabled = Boolean.parseBoolean(fields[0]);
                    mod.drag.setxPosition(Integer.parseInt(fields[1]));
                    mod.drag.setyPosition(Integer.parseInt(fields[2]));
                }
            }
        } catch (IOException | IllegalArgumentException | IndexOutOfBoundsException e) {
            throw new ConfigLoadException(file + ": " + e);
        }
    }

    public void save() throws IOException {
        Properties properties = new Properties();
        for (GuiMod mod : modManager.guiModList) {
            properties.setProperty(mod.getClass().getSimpleName(), mod.enabled + " " + mod.getX() + " " + mod.getY());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }
}
