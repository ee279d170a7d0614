// Stand-in for Minecraft's Block (host class, not rebuilt): a block type with its id, name, material and light opacity.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

public class Block {
    private static final Map<String, Block> blocksByName = new HashMap<String, Block>();
    private static final Map<Block, Integer> idsByBlock = new HashMap<Block, Integer>();

    static {
        registerBlocks();
    }

    protected final Material blockMaterial;
    protected boolean fullBlock;
    /** How much light the block takes away as it passes (0 to 255). */
    protected int lightOpacity;

    public Block(Material material, boolean fullBlock) {
        this.blockMaterial = material;
        this.fullBlock = fullBlock;
        this.lightOpacity = fullBlock ? 255 : 0;
    }

    /** A few of the game's blocks, with their ids and names; water takes 3 from the light passing through. */
    public static void registerBlocks() {
        registerBlock(0, "air", new BlockAir());
        registerBlock(1, "stone", new Block(Material.rock, true));
        Block flowingWater = new Block(Material.water, false);
        Block water = new Block(Material.water, false);
        flowingWater.lightOpacity = 3;
        water.lightOpacity = 3;
        registerBlock(8, "flowing_water", flowingWater);
        registerBlock(9, "water", water);
        registerBlock(20, "glass", new Block(Material.glass, false));
    }

    public static void registerBlock(int id, String name, Block block) {
        blocksByName.put("minecraft:" + name, block);
        idsByBlock.put(block, id);
    }

    public static int getIdFromBlock(Block block) {
        Integer id = idsByBlock.get(block);
        return id == null ? -1 : id;
    }

    /** A name with or without its "minecraft:" domain. */
    public static Block getBlockFromName(String name) {
        return blocksByName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public Material getMaterial() {
        return this.blockMaterial;
    }

    public boolean isOpaqueCube() {
        return this.fullBlock;
    }

    public int getLightOpacity() {
        return this.lightOpacity;
    }

    public IBlockState getStateFromMeta(int meta) {
        return new BlockState.StateImplementation(this, meta);
    }

    public IBlockState getDefaultState() {
        return getStateFromMeta(0);
    }
}
