package net.elravan.texture;

import org.lwjgl.opengl.GL11;

/** The type of each channel of the pixel data handed to GL; the id is the GL enum. */
public enum PixelType {
    UNSIGNED_BYTE(GL11.GL_UNSIGNED_BYTE),
    SHORT(GL11.GL_SHORT),
    INT(GL11.GL_INT),
    FLOAT(GL11.GL_FLOAT);

    private final int id;

    PixelType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
