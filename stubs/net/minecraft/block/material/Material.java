// Stand-in for Minecraft's Material (host class, not rebuilt): the kinds of block material, compared by identity.
package net.minecraft.block.material;

public class Material {
    public static final Material air = new Material();
    public static final Material rock = new Material();
    public static final Material water = new Material();
    public static final Material glass = new Material();
}
