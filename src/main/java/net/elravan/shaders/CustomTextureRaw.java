/*
 * Creates an OpenGL texture object of one of four kinds, uploads the caller's pixel buffer into it
 * and sets its wrap and filter parameters, then unbinds it. The static table glConstants is filled
 * when the class loads, and the constructor and deleteTexture read GL enum values from it by
 * index. Callers get the texture name, its texture unit and its binding target through the
 * ICustomTexture getters, and free the GL object with deleteTexture.
 */
package net.elravan.shaders;

import java.nio.ByteBuffer;

import net.elravan.texture.InternalFormat;
import net.elravan.texture.PixelFormat;
import net.elravan.texture.PixelType;
import net.elravan.texture.TextureType;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class CustomTextureRaw implements ICustomTexture
{
    public TextureType type;
    public int textureId;
    public int textureUnit;
    /**
     * Shared by all instances. Index 5 holds 0, which serves as mip level, border width and the
     * unbinding name.
     */
    private static int[] glConstants;

    static
    {
        // The constructor indexes glConstants, so the table must be filled before any instance
        // exists; a static initializer runs on class load and guarantees that.
        initConstants();
    }

    @Override
	public int getTextureId()
    {
        return this.textureId;
    }

    @Override
	public int getTextureUnit()
    {
        return this.textureUnit;
    }

    /**
     * All calls here are LWJGL GL calls, so a GL context must be current on the calling thread.
     * byteBuffer must match the given dimensions, pixelFormat and pixelType. height is ignored for
     * 1D, and depth is read only for 3D.
     */
    public CustomTextureRaw(TextureType type, InternalFormat internalFormat, int width, int height, int depth, PixelFormat pixelFormat, PixelType pixelType, ByteBuffer byteBuffer, int textureUnit, boolean blur, boolean clamp)
    {
        this.type = type;
        this.textureUnit = textureUnit;
        this.textureId = GL11.glGenTextures();
        GL11.glBindTexture(getTarget(), this.textureId);
        // For example, clamp=true and blur=false pick index 0 for wrap and index 3 for filter.
        int wrap = clamp ? glConstants[0] : glConstants[1];
        int filter = blur ? glConstants[2] : glConstants[3];

        switch (type)
        {
            case TEXTURE_1D:
                // Level and border both come from index 5, which holds 0, so only the base level
                // is uploaded. A 1D image takes only width.
                GL11.glTexImage1D(glConstants[4], glConstants[5], internalFormat.getId(), width, glConstants[5], pixelFormat.getId(), pixelType.getId(), byteBuffer);
                // One dimension, so only the wrap parameter at index 6 is set. The same filter
                // goes to both parameters at indexes 7 and 8.
                GL11.glTexParameteri(glConstants[4], glConstants[6], wrap);
                GL11.glTexParameteri(glConstants[4], glConstants[7], filter);
                GL11.glTexParameteri(glConstants[4], glConstants[8], filter);
                break;
            case TEXTURE_2D:
                GL11.glTexImage2D(glConstants[9], glConstants[5], internalFormat.getId(), width, height, glConstants[5], pixelFormat.getId(), pixelType.getId(), byteBuffer);
                GL11.glTexParameteri(glConstants[9], glConstants[6], wrap);
                // The 2D case adds a second wrap axis at index 10.
                GL11.glTexParameteri(glConstants[9], glConstants[10], wrap);
                GL11.glTexParameteri(glConstants[9], glConstants[7], filter);
                GL11.glTexParameteri(glConstants[9], glConstants[8], filter);
                break;
            case TEXTURE_3D:
                GL12.glTexImage3D(glConstants[11], glConstants[5], internalFormat.getId(), width, height, depth, glConstants[5], pixelFormat.getId(), pixelType.getId(), byteBuffer);
                GL11.glTexParameteri(glConstants[11], glConstants[6], wrap);
                GL11.glTexParameteri(glConstants[11], glConstants[10], wrap);
                // The 3D case adds a third wrap axis at index 12.
                GL11.glTexParameteri(glConstants[11], glConstants[12], wrap);
                GL11.glTexParameteri(glConstants[11], glConstants[7], filter);
                GL11.glTexParameteri(glConstants[11], glConstants[8], filter);
                break;
            case TEXTURE_RECTANGLE:
                // Same upload call as 2D, but with the target at index 13.
                GL11.glTexImage2D(glConstants[13], glConstants[5], internalFormat.getId(), width, height, glConstants[5], pixelFormat.getId(), pixelType.getId(), byteBuffer);
                GL11.glTexParameteri(glConstants[13], glConstants[6], wrap);
                GL11.glTexParameteri(glConstants[13], glConstants[10], wrap);
                GL11.glTexParameteri(glConstants[13], glConstants[7], filter);
                GL11.glTexParameteri(glConstants[13], glConstants[8], filter);
        }

        // Binding name 0 leaves no texture bound on this target, so later GL calls cannot change
        // this texture by accident.
        GL11.glBindTexture(getTarget(), glConstants[5]);
    }

    @Override
	public int getTarget()
    {
        return this.type.getId();
    }

    @Override
	public void deleteTexture()
    {
        // Names from glGenTextures are positive. Resetting to 0 afterwards makes a second call do
        // nothing.
        if (this.textureId > 0)
        {
            GL11.glDeleteTextures(this.textureId);
            this.textureId = glConstants[5];
        }
    }

    // GL enum values for wrap modes, filters, targets and texture parameters
    private static void initConstants()
    {
        glConstants = new int[18];
        glConstants[0] = 0x812f;
        glConstants[1] = 0x2901;
        glConstants[2] = 0x2601;
        glConstants[3] = 0x2600;
        glConstants[4] = 0x0de0;
        glConstants[5] = 0;
        glConstants[6] = 0x2802;
        glConstants[7] = 0x2800;
        glConstants[8] = 0x2801;
        glConstants[9] = 0x0de1;
        glConstants[10] = 0x2803;
        glConstants[11] = '\u806f';
        glConstants[12] = 0x8072;
        glConstants[13] = 0x84f5;
        glConstants[14] = 1;
        glConstants[15] = 2;
        glConstants[16] = 3;
        glConstants[17] = 4;
    }
}
