// Stand-in for Minecraft's VertexFormatElement (host class, not rebuilt): one attribute of a vertex format.
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement {
    public static enum EnumType {
        FLOAT,
        UBYTE,
        BYTE,
        USHORT,
        SHORT,
        UINT,
        INT;
    }
}
