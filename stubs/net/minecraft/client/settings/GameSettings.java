// Stand-in for Minecraft's GameSettings (host class, not rebuilt): the options, with the add-ons' own.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import net.elravan.ClearWater;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;

public class GameSettings {

    public String language = "en_US";
    public boolean snooperEnabled = true;
    public boolean ofCustomFonts = true;
    public boolean ofCustomGuis = true;
    public boolean ofCustomSky = true;
    public boolean ofClearWater;
    /** The left mouse button. */
    public KeyBinding keyBindAttack = new KeyBinding("key.attack", -100, "key.categories.gameplay");
    /** The client's own: opens its mod menu (right shift). */
    public KeyBinding config = new KeyBinding("key.config", 54, "key.categories.misc");

    /** The values of the options that have no field of their own. */
    private final float[] optionValues = new float[Options.values().length];
    {
        resetSettings();
    }

    /** The option's name and value as its button shows them. */
    public String getKeyBinding(Options option) {
        String name = I18n.format(option.getEnumString()) + ": ";
        if (option.getEnumFloat()) {
            return name + (int) getValue(option);
        }
        return name + I18n.format(getValue(option) != 0 ? "options.on" : "options.off");
    }

    /** Switches an on/off option over; clear water also updates the water's light opacity. */
    public void setOptionValue(Options option, int step) {
        setValue(option, getValue(option) != 0 ? 0 : 1);
        if (option == Options.CLEAR_WATER) {
            ClearWater.updateWaterOpacity(this, Minecraft.getMinecraft().theWorld);
        }
    }

    public void setAllAnimations(boolean on) {
        for (Options option : Options.values()) {
            if (option.animation) {
                setValue(option, on ? 1 : 0);
            }
        }
    }

    /** Puts every option back to its default: the on/off ones on, except clear water, and the sliders at 0. */
    public void resetSettings() {
        for (Options option : Options.values()) {
            setValue(option, option.getEnumFloat() || option == Options.CLEAR_WATER ? 0 : 1);
        }
    }

    /** Writes one name:value line per option to optionsof.txt in the game's folder. */
    public void saveOptions() {
        try {
            PrintWriter writer = new PrintWriter(new File(Minecraft.getMinecraft().mcDataDir, "optionsof.txt"), "UTF-8");
            for (Options option : Options.values()) {
                writer.println(option.name() + ":" + getValue(option));
            }
            writer.close();
        } catch (IOException e) {
            System.out.println("Failed to save options: " + e);
        }
    }

    private float getValue(Options option) {
        switch (option) {
            case CLEAR_WATER: return ofClearWater ? 1 : 0;
            case CUSTOM_FONTS: return ofCustomFonts ? 1 : 0;
            case CUSTOM_GUIS: return ofCustomGuis ? 1 : 0;
            case CUSTOM_SKY: return ofCustomSky ? 1 : 0;
            default: return optionValues[option.ordinal()];
        }
    }

    private void setValue(Options option, float value) {
        switch (option) {
            case CLEAR_WATER: ofClearWater = value != 0; break;
            case CUSTOM_FONTS: ofCustomFonts = value != 0; break;
            case CUSTOM_GUIS: ofCustomGuis = value != 0; break;
            case CUSTOM_SKY: ofCustomSky = value != 0; break;
            default: optionValues[option.ordinal()] = value;
        }
    }

    /** The options of the add-ons' option screens; the ordinal is the button id and stays below 200. */
    public enum Options {
        ANIMATED_WATER(false, true), ANIMATED_LAVA(false, true), ANIMATED_FIRE(false, true),
        ANIMATED_PORTAL(false, true), ANIMATED_REDSTONE(false, true), ANIMATED_EXPLOSION(false, true),
        ANIMATED_FLAME(false, true), ANIMATED_SMOKE(false, true), VOID_PARTICLES(false, true),
        WATER_PARTICLES(false, true), RAIN_SPLASH(false, true), PORTAL_PARTICLES(false, true),
        POTION_PARTICLES(false, true), DRIPPING_WATER_LAVA(false, true), ANIMATED_TERRAIN(false, true),
        ANIMATED_TEXTURES(false, true), FIREWORK_PARTICLES(false, true), PARTICLES(false, true),
        CLOUDS, CLOUD_HEIGHT(true, false), TREES, RAIN, SKY, STARS, SUN_MOON, SHOW_CAPES, FOG_FANCY, FOG_START,
        TRANSLUCENT_BLOCKS, HELD_ITEM_TOOLTIPS, DROPPED_ITEMS, ENTITY_SHADOWS, VIGNETTE, ALTERNATE_BLOCKS,
        SWAMP_COLORS, SMOOTH_BIOMES,
        LAGOMETER, PROFILER, SHOW_FPS, ADVANCED_TOOLTIPS, WEATHER, TIME, USE_FULLSCREEN, FULLSCREEN_MODE,
        ANAGLYPH, AUTOSAVE_TICKS, SCREENSHOT_SIZE, SHOW_GL_ERRORS,
        SMOOTH_FPS, SMOOTH_WORLD, FAST_RENDER, FAST_MATH, CHUNK_UPDATES, CHUNK_UPDATES_DYNAMIC, RENDER_REGIONS,
        LAZY_CHUNK_LOADING, SMART_ANIMATIONS,
        MIPMAP_LEVELS(true, false), MIPMAP_TYPE, AF_LEVEL, AA_LEVEL, CLEAR_WATER, RANDOM_ENTITIES, BETTER_GRASS,
        BETTER_SNOW, CUSTOM_FONTS, CUSTOM_COLORS, CONNECTED_TEXTURES, NATURAL_TEXTURES, CUSTOM_SKY, CUSTOM_ITEMS,
        CUSTOM_ENTITY_MODELS, CUSTOM_GUIS, EMISSIVE_TEXTURES;

        private final boolean enumFloat;
        /** Switched by setAllAnimations. */
        final boolean animation;

        Options() {
            this(false, false);
        }

        Options(boolean enumFloat, boolean animation) {
            this.enumFloat = enumFloat;
            this.animation = animation;
        }

        /** Slider options hold a number; the others are on or off. */
        public boolean getEnumFloat() {
            return enumFloat;
        }

        public int returnEnumOrdinal() {
            return ordinal();
        }

        /** The translation key of the option's name. */
        public String getEnumString() {
            return "options." + name().toLowerCase();
        }

        public static Options getEnumOptions(int ordinal) {
            for (Options option : values()) {
                if (option.returnEnumOrdinal() == ordinal) {
                    return option;
                }
            }
            return null;
        }
    }
}
