// Stand-in for Minecraft's EntityList (host class, not rebuilt): the entity classes by their save names.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class EntityList {
    public static final Map<String, Class<? extends Entity>> stringToClassMapping = new HashMap<String, Class<? extends Entity>>();

    static {
        stringToClassMapping.put("Mob", EntityLiving.class);
    }
}
