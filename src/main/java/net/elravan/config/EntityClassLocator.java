/*
 * Looks up an entity class by the path part of the given resource location only, ignoring its
 * namespace.
 */
package net.elravan.config;

import net.minecraft.util.ResourceLocation;
import net.elravan.util.EntityUtils;

public class EntityClassLocator implements IObjectLocator {
    @Override
    public Object getObject(ResourceLocation location) {
        return EntityUtils.getEntityClassByName(location.getResourcePath());
    }
}
