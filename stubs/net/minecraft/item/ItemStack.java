// Stand-in for Minecraft's ItemStack (host class, not rebuilt): a held stack, named here only as a type.
package net.minecraft.item;

public class ItemStack {
}
