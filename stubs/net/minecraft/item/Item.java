// Stand-in for Minecraft's Item (host class, not rebuilt): a few registered items, by id and name.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> itemsByName = new HashMap<String, Item>();
    private static final Map<Integer, Item> itemsById = new HashMap<Integer, Item>();

    static {
        registerItem(264, "diamond", new Item());
        registerItem(280, "stick", new Item());
    }

    public static void registerItem(int id, String name, Item item) {
        itemsByName.put("minecraft:" + name, item);
        itemsById.put(id, item);
    }

    /** A name with or without its "minecraft:" domain, else a number id; null if there is no such item. */
    public static Item getByNameOrId(String id) {
        Item item = itemsByName.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
        if (item == null) {
            try {
                item = itemsById.get(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return item;
    }
}
