// Stand-in for Minecraft's Enchantment (host class, not rebuilt): a few registered enchantments, by id and name.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> locationEnchantments = new HashMap<String, Enchantment>();
    public static final Enchantment sharpness = new Enchantment(16, "sharpness");

    public final int effectId;

    public Enchantment(int effectId, String name) {
        this.effectId = effectId;
        locationEnchantments.put("minecraft:" + name, this);
    }

    /** A name with or without its "minecraft:" domain; null if there is no such enchantment. */
    public static Enchantment getEnchantmentByLocation(String location) {
        return locationEnchantments.get(location.indexOf(':') < 0 ? "minecraft:" + location : location);
    }
}
