// Stand-in for Minecraft's Blocks (host class, not rebuilt): the registered blocks that the code names.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block air = Block.getBlockFromName("air");
    public static final Block stone = Block.getBlockFromName("stone");
    public static final Block flowing_water = Block.getBlockFromName("flowing_water");
    public static final Block water = Block.getBlockFromName("water");
    public static final Block glass = Block.getBlockFromName("glass");
}
