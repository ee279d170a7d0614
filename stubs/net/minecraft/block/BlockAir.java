// Stand-in for Minecraft's BlockAir (host class, not rebuilt): air, and the add-ons' light opacity setter.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockAir extends Block {
    public BlockAir() {
        super(Material.air, false);
    }

    /** Sets the light opacity that light spreading reads for the block. */
    public static void setLightOpacity(Block block, int opacity) {
        block.lightOpacity = opacity;
    }
}
