// Stand-in for Minecraft's GameSettings (host class, not rebuilt): the options, with the add-ons' own.
package net.minecraft.client.settings;

public class GameSettings {

    public String language = "en_US";
    public boolean snooperEnabled = true;
    public boolean ofCustomFonts = true;
    public boolean ofCustomGuis = true;
    public boolean ofCustomSky = true;
}
