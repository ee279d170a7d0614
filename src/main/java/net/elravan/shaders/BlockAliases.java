package net.elravan.shaders;

import net.elravan.util.PropertiesOrdered;

/** The block settings of the loaded shader pack. */
public class BlockAliases {
    /** The pack's render layers of blocks; null when the pack sets none. */
    public static PropertiesOrdered blockLayerProperties = null;

    public static PropertiesOrdered getBlockLayerProperties() {
        return blockLayerProperties;
    }
}
