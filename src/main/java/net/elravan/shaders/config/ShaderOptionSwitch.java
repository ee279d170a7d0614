package net.elravan.shaders.config;

/** An on/off option of a shader pack. */
public class ShaderOptionSwitch extends ShaderOption {
    public ShaderOptionSwitch(String name, String description, String value, String path) {
        super(name, description, value, new String[] {"false", "true"}, value, path);
    }
}
