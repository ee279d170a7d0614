package net.elravan.util;

import net.minecraft.entity.EntityList;

/** Entity helpers. */
public class EntityUtils {
    /** The entity class saved under the name, else null. */
    public static Class getEntityClassByName(String name) {
        return EntityList.stringToClassMapping.get(name);
    }
}
