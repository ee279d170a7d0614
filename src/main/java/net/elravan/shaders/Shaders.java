package net.elravan.shaders;

public class Shaders {

    public static boolean shaderPackLoaded = false;
}
