package net.elravan.shaders;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.elravan.shaders.config.EnumShaderOption;
import net.elravan.shaders.config.PropertyDefaultTrueFalse;
import net.elravan.shaders.config.ShaderOption;
import net.minecraft.src.Config;

/** The shaders' settings and the state of the loaded shader pack. */
public class Shaders {

    public static boolean shaderPackLoaded = false;
    /** Saves each processed shader source to shaderpacks/debug, to see what the GPU gets. */
    public static boolean saveProcessedShaders = false;
    public static ShaderOption[] shaderPackOptions = new ShaderOption[0];
    /** The texts of the pack's language file, by key. */
    public static Map<String, String> shaderPackResources = new HashMap<String, String>();
    /** Degrees by which the pack tilts the sun's path. */
    public static float sunPathRotation = 0.0f;
    /** Blocks around the camera that cast shadows; 0 or less for all the loaded ones. */
    public static float shadowRenderDistance = -1.0f;
    public static int configAntialiasingLevel = 0;
    public static boolean configNormalMap = true;
    public static boolean configSpecularMap = true;
    public static boolean configCloudShadow = false;
    public static boolean configShadowClipFrustrum = true;
    public static boolean configTweakBlockDamage = false;
    public static float configRenderResMul = 1.0f;
    public static float configShadowResMul = 1.0f;
    public static float configHandDepthMul = 1.0f;
    public static PropertyDefaultTrueFalse configOldHandLight = new PropertyDefaultTrueFalse("oldHandLight", "Classic Hand Light", 0);
    public static PropertyDefaultTrueFalse configOldLighting = new PropertyDefaultTrueFalse("oldLighting", "Classic Lighting", 0);

    public static float getShadowRenderDistance() {
        return shadowRenderDistance;
    }

    public static ShaderOption[] getShaderPackOptions() {
        return shaderPackOptions;
    }

    /** The pack's text for key, or def when the pack has none. */
    public static String translate(String key, String def) {
        String text = shaderPackResources.get(key);
        return text == null ? def : text;
    }

    public static void saveShader(String name, String code) {
        File file = new File(Config.getMinecraft().mcDataDir, "shaderpacks/debug/" + name);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Config.warn("Error saving: " + file + ", " + e);
        }
    }

    /** The value of a setting as the options file keeps it. */
    public static String getEnumShaderOption(EnumShaderOption eso) {
        switch (eso) {
            case ANTIALIASING:
                return Integer.toString(configAntialiasingLevel);
            case NORMAL_MAP:
                return Boolean.toString(configNormalMap);
            case SPECULAR_MAP:
                return Boolean.toString(configSpecularMap);
            case RENDER_RES_MUL:
                return Float.toString(configRenderResMul);
            case SHADOW_RES_MUL:
                return Float.toString(configShadowResMul);
            case HAND_DEPTH_MUL:
                return Float.toString(configHandDepthMul);
            case CLOUD_SHADOW:
                return Boolean.toString(configCloudShadow);
            case OLD_HAND_LIGHT:
                return configOldHandLight.getPropertyValue();
            case OLD_LIGHTING:
                return configOldLighting.getPropertyValue();
            case SHADOW_CLIP_FRUSTRUM:
                return Boolean.toString(configShadowClipFrustrum);
            case TWEAK_BLOCK_DAMAGE:
                return Boolean.toString(configTweakBlockDamage);
            default:
                return null;
        }
    }
}
