// Stand-in for Minecraft's VertexFormat (host class, not rebuilt): named by the forge interfaces only.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
