// Stand-in for Minecraft's TileEntityBannerRenderer (host class, not rebuilt): draws one kind of tile entity with its model.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBanner;

public class TileEntityBannerRenderer extends TileEntitySpecialRenderer {
    private ModelBanner bannerModel = new ModelBanner();
}
