/*
 * Resolves an item from the full "namespace:path" text of the resource location through
 * Item.getByNameOrId.
 */
package net.elravan.config;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ItemLocator implements IObjectLocator {
    @Override
    public Object getObject(ResourceLocation location) {
        return Item.getByNameOrId(location.toString());
    }
}
