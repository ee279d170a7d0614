package net.elravan.shaders.config;

import java.util.Locale;

/** The shader settings of the game itself, one button each on the shaders screen. */
public enum EnumShaderOption {
    ANTIALIASING,
    NORMAL_MAP,
    SPECULAR_MAP,
    RENDER_RES_MUL,
    SHADOW_RES_MUL,
    HAND_DEPTH_MUL,
    CLOUD_SHADOW,
    OLD_HAND_LIGHT,
    OLD_LIGHTING,
    SHADOW_CLIP_FRUSTRUM,
    TWEAK_BLOCK_DAMAGE;

    public String getResourceKey() {
        return "options.shaders." + this.name().toLowerCase(Locale.ROOT);
    }
}
