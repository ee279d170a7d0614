// Stand-in for Minecraft's TileEntityEnchantmentTableRenderer (host class, not rebuilt): draws one kind of tile entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBook;

public class TileEntityEnchantmentTableRenderer extends TileEntitySpecialRenderer {
    private ModelBook modelBook = new ModelBook();
}
