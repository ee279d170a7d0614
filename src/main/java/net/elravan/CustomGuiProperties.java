package net.elravan;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.src.Config;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IBlockAccess;
import net.elravan.util.TileEntityUtils;

/**
 * One properties file of custom container screens. Properties: container (an EnumContainer name, any case),
 * texture (the replacement of the screen's textures), texture.PATH (the replacement of the texture at PATH
 * only), name (only for a block or entity of that custom name). A texture named without a folder is looked
 * for beside the properties file.
 */
public class CustomGuiProperties {
    private final EnumContainer container;
    private final String name;
    private ResourceLocation textureLocation = null;
    private final Map<ResourceLocation, ResourceLocation> textureLocations = new HashMap<ResourceLocation, ResourceLocation>();

    public CustomGuiProperties(Properties props, String path) {
        this.container = parseContainer(props.getProperty("container"));
        this.name = props.getProperty("name");
        String basePath = path.substring(0, path.lastIndexOf('/') + 1);
        for (String key : props.stringPropertyNames()) {
            String texture = props.getProperty(key).trim();
            if (texture.indexOf('/') < 0 && texture.indexOf(':') < 0) {
                texture = basePath + texture;
            }
            if (key.equals("texture")) {
                this.textureLocation = new ResourceLocation(texture);
            } else if (key.startsWith("texture.")) {
                this.textureLocations.put(new ResourceLocation(key.substring("texture.".length())), new ResourceLocation(texture));
            }
        }
    }

    private static EnumContainer parseContainer(String str) {
        for (EnumContainer container : EnumContainer.values()) {
            if (container.name().equalsIgnoreCase(Config.normalize(str))) {
                return container;
            }
        }
        return null;
    }

    public boolean isValid(String path) {
        if (this.container == null) {
            Config.warn("Invalid container: " + path);
            return false;
        }
        if (this.textureLocation == null && this.textureLocations.isEmpty()) {
            Config.warn("No texture: " + path);
            return false;
        }
        return true;
    }

    public EnumContainer getContainer() {
        return this.container;
    }

    /** For a screen opened from the block at pos. */
    public boolean matchesPos(EnumContainer container, BlockPos pos, IBlockAccess blockAccess, GuiScreen screen) {
        return container == this.container && matchesName(TileEntityUtils.getTileEntityName(blockAccess.getTileEntity(pos)));
    }

    /** For a screen opened from the entity. */
    public boolean matchesEntity(EnumContainer container, Entity entity, IBlockAccess blockAccess) {
        return container == this.container && matchesName(entity.hasCustomName() ? entity.getCustomNameTag() : null);
    }

    private boolean matchesName(String name) {
        return this.name == null || this.name.equals(name);
    }

    /** The replacement of the screen's texture, else the texture itself. */
    public ResourceLocation getTextureLocation(ResourceLocation location) {
        ResourceLocation replacement = this.textureLocations.get(location);
        if (replacement == null) {
            replacement = this.textureLocation;
        }
        return replacement == null ? location : replacement;
    }

    public static enum EnumContainer {
        ANVIL, BEACON, BREWING_STAND, CHEST, CRAFTING, DISPENSER, ENCHANTMENT, FURNACE, HOPPER, HORSE, VILLAGER, CREATIVE, INVENTORY;
    }
}
