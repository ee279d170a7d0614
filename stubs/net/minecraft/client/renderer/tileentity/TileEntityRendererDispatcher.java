// Stand-in for Minecraft's TileEntityRendererDispatcher (host class, not rebuilt): the renderer of each tile entity kind.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.tileentity.TileEntityBanner;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.minecraft.tileentity.TileEntityEnderChest;
import net.minecraft.tileentity.TileEntitySign;

public class TileEntityRendererDispatcher {
    public static TileEntityRendererDispatcher instance = new TileEntityRendererDispatcher();
    private final Map<Class, TileEntitySpecialRenderer> mapSpecialRenderers = new HashMap<Class, TileEntitySpecialRenderer>();

    private TileEntityRendererDispatcher() {
        // Only five kinds are registered, fewer than Minecraft's, which also has skulls and
        // pistons.
        this.mapSpecialRenderers.put(TileEntitySign.class, new TileEntitySignRenderer());
        this.mapSpecialRenderers.put(TileEntityChest.class, new TileEntityChestRenderer());
        this.mapSpecialRenderers.put(TileEntityEnderChest.class, new TileEntityEnderChestRenderer());
        this.mapSpecialRenderers.put(TileEntityEnchantmentTable.class, new TileEntityEnchantmentTableRenderer());
        this.mapSpecialRenderers.put(TileEntityBanner.class, new TileEntityBannerRenderer());
        for (TileEntitySpecialRenderer renderer : this.mapSpecialRenderers.values()) {
            renderer.setRendererDispatcher(this);
        }
    }

    /**
     * Matches the exact class only, else null; Minecraft's also searches superclasses and caches
     * what it finds.
     */
    public TileEntitySpecialRenderer getSpecialRendererByClass(Class tileEntityClass) {
        return this.mapSpecialRenderers.get(tileEntityClass);
    }
}
