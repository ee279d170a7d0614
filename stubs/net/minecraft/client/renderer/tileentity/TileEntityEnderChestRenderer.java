// Stand-in for Minecraft's TileEntityEnderChestRenderer (host class, not rebuilt): draws one kind of tile entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelChest;

public class TileEntityEnderChestRenderer extends TileEntitySpecialRenderer {
    private ModelChest modelChest = new ModelChest();
}
