/*
 * Holds one vertex attribute's index, component count and element type, and the constructor leaves
 * offset at 0 for callers to set.
 */
package net.elravan.shaders;

import net.minecraft.client.renderer.vertex.VertexFormatElement;

public class SVertexAttrib {
	public int index;
	public VertexFormatElement.EnumType type;
	public int offset;
	public int count;

	public SVertexAttrib(int index, int count, VertexFormatElement.EnumType type) {
		this.index = index;
		this.count = count;
		this.type = type;
	}
}
