/*
 * Builds the vertex data of a single quad by hand and checks QuadBounds' extents and its two face
 * tests, full quad and face quad.
 */
package net.elravan.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.util.EnumFacing;

class QuadBoundsTest {

	/** Four vertices of seven ints each, the position in the first three. */
	private static int[] quad(float[][] positions) {
		int[] data = new int[28];
		for (int v = 0; v < 4; ++v) {
			for (int axis = 0; axis < 3; ++axis) {
				// Positions are stored as raw float bits inside the int array.
				data[v * 7 + axis] = Float.floatToRawIntBits(positions[v][axis]);
			}
			data[v * 7 + 3] = -1;
		}
		return data;
	}

	@Test
	void boundsTellFullAndFaceQuads() {
		// A quad covering the whole square at y = 1 counts as both a full quad and a face quad for
		// UP, but not for any other face.
		QuadBounds top = new QuadBounds(quad(new float[][] { { 0, 1, 0 }, { 0, 1, 1 }, { 1, 1, 1 }, { 1, 1, 0 } }));
		assertEquals(0f, top.getMinX());
		assertEquals(1f, top.getMaxZ());
		assertTrue(top.isFullQuad(EnumFacing.UP));
		assertTrue(top.isFaceQuad(EnumFacing.UP));
		assertFalse(top.isFaceQuad(EnumFacing.DOWN));
		assertFalse(top.isFullQuad(EnumFacing.EAST));

		// This quad lies on the y = 0 plane but spans only x 0.25 to 0.75. It is a face quad for
		// DOWN without covering the whole face.
		QuadBounds inset = new QuadBounds(quad(new float[][] { { 0.25f, 0, 0 }, { 0.25f, 0, 1 }, { 0.75f, 0, 1 }, { 0.75f, 0, 0 } }));
		assertTrue(inset.isFaceQuad(EnumFacing.DOWN));
		assertFalse(inset.isFullQuad(EnumFacing.DOWN));

		// A quad on the x = 0 plane covering y and z from 0 to 1 is full for WEST.
		QuadBounds west = new QuadBounds(quad(new float[][] { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 1, 1 }, { 0, 0, 1 } }));
		assertTrue(west.isFullQuad(EnumFacing.WEST));
		assertTrue(west.isFaceQuad(EnumFacing.WEST));
		assertFalse(west.isFullQuad(EnumFacing.NORTH));
	}
}
