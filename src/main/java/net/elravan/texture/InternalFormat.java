package net.elravan.texture;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/** How GL stores the texels of a texture; the id is the GL enum. */
public enum InternalFormat {
    R8(GL30.GL_R8),
    RG8(GL30.GL_RG8),
    RGB8(GL11.GL_RGB8),
    RGBA8(GL11.GL_RGBA8),
    R32F(GL30.GL_R32F),
    RGBA32F(GL30.GL_RGBA32F);

    private final int id;

    InternalFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
