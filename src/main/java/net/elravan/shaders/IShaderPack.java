package net.elravan.shaders;

import java.io.InputStream;

/** A source of shader files. */
public interface IShaderPack {
    String getName();

    InputStream getResourceAsStream(String path);

    boolean hasDirectory(String name);

    void close();
}
