/*
 * Fills and uploads plain ARGB images as GL textures: createAIntImage makes an array of a single
 * color, and setupTexture sends such pixels to the base texture of a MultiTexID and sets its
 * filter and wrap mode.
 */
package net.elravan.shaders;

import java.nio.IntBuffer;
import java.util.Arrays;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Texture helpers of the shaders. */
public class ShadersTex {
    /** An image of size pixels, all of the ARGB color. */
    public static int[] createAIntImage(int size, int color) {
        int[] image = new int[size];
        Arrays.fill(image, color);
        return image;
    }

    /** Uploads the ARGB pixels to the base texture of multiTex (GL). */
    public static void setupTexture(MultiTexID multiTex, int[] src, int width, int height, boolean linear, boolean clamp) {
        int filter = linear ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        int wrap = clamp ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
        IntBuffer buffer = BufferUtils.createIntBuffer(width * height);
        // src must hold at least width * height pixels; flip sets the buffer's limit so GL reads
        // exactly that many.
        buffer.put(src, 0, width * height).flip();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, multiTex.base);
        // BGRA with UNSIGNED_INT_8_8_8_8_REV reads each int as a packed 0xAARRGGBB pixel, whatever
        // the byte order of the machine.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
    }
}
