package net.elravan.shaders.uniform;

import net.elravan.shaders.Shaders;

/** Values of the shader settings that a pack's expressions read by name. None takes an index. */
public enum ShaderParameterFloat {
    SUN_PATH_ROTATION("sunPathRotation"),
    SHADOW_RENDER_DISTANCE("shadowRenderDistance");

    private final String name;

    ShaderParameterFloat(String name) {
        this.name = name;
    }

    public float eval(int index1, int index2) {
        return this == SUN_PATH_ROTATION ? Shaders.sunPathRotation : Shaders.getShadowRenderDistance();
    }

    public String[] getIndexNames1() {
        return null;
    }

    public String[] getIndexNames2() {
        return null;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
