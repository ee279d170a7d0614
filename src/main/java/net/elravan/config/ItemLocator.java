package net.elravan.config;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ItemLocator implements IObjectLocator {
    @Override
    public Object getObject(ResourceLocation location) {
        Item item = Item.getByNameOrId(location.toString());
        return item;
    }
}
