// Stand-in for Minecraft's TileEntitySignRenderer (host class, not rebuilt): draws one kind of tile entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelSign;

public class TileEntitySignRenderer extends TileEntitySpecialRenderer {
    private ModelSign model = new ModelSign();
}
