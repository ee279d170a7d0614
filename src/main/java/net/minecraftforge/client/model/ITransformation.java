/*
 * Declares a transformation: a matrix, plus rotation of facings and of per-facing corner indices.
 */
package net.minecraftforge.client.model;

import javax.vecmath.Matrix4f;

import net.minecraft.util.EnumFacing;

public interface ITransformation
{
    int rotate(EnumFacing facing, int cornerIndex);

    Matrix4f getMatrix();

    EnumFacing rotate(EnumFacing facing);
}
