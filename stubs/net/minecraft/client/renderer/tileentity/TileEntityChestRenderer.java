// Stand-in for Minecraft's TileEntityChestRenderer (host class, not rebuilt): draws one kind of tile entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelLargeChest;

public class TileEntityChestRenderer extends TileEntitySpecialRenderer {
    private ModelChest simpleChest = new ModelChest();
    private ModelChest largeChest = new ModelLargeChest();
}
