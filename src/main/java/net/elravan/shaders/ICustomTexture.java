package net.elravan.shaders;

/** A texture that a shader pack binds to one of its samplers. */
public interface ICustomTexture {
    int getTextureId();

    int getTextureUnit();

    int getTarget();

    void deleteTexture();
}
