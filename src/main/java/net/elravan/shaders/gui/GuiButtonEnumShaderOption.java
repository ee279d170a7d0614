/*
 * Builds buttons for the shader settings in EnumShaderOption, each labelled with its translated
 * name followed by the option's current value, read from static fields of Shaders. The button id
 * is the option's ordinal, so buttons for distinct options get distinct ids, and the option is
 * also kept on the button. The label is computed only in the constructor and in updateButtonText,
 * so that method must be called after a setting changes or the text goes stale. The static
 * initializer fills intConstants before stringConstants, since initStrings and xorDecode index
 * through it.
 */
package net.elravan.shaders.gui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;
import net.elravan.shaders.Shaders;
import net.elravan.shaders.config.EnumShaderOption;

public class GuiButtonEnumShaderOption extends GuiButton {
    private static int[] intConstants;
    private static String[] stringConstants;
    public EnumShaderOption enumShaderOption = null;

    public GuiButtonEnumShaderOption(EnumShaderOption shaderOption, int x, int y, int width,
                                     int height) {
        // getButtonText is static and runs before the field below is assigned, so the label is
        // built from the argument, not the field.
        super(shaderOption.ordinal(),
                x, y, width, height, getButtonText(shaderOption));
        enumShaderOption = shaderOption;
    }

    public void updateButtonText() {
        displayString = getButtonText(enumShaderOption);
    }

    public static String getButtonText(EnumShaderOption option) {
        // intConstants[0] evaluates to 0, so format receives an empty argument array, and the
        // suffix is stringConstants[0], the single decoded entry.
        String label = I18n.format(option.getResourceKey(),
                new Object[intConstants[0]]) + stringConstants[intConstants[0]];
        // Each listed option formats its value with the matching GuiShaders helper or
        // getUserValue. Any other option falls to the default, which appends whatever
        // Shaders.getEnumShaderOption returns for it.
        switch (option) {
            case ANTIALIASING:
                return String.valueOf(label) + GuiShaders.toStringAa(Shaders.configAntialiasingLevel);
            case NORMAL_MAP:
                return String.valueOf(label) + GuiShaders.toStringOnOff(Shaders.configNormalMap);
            case SPECULAR_MAP:
                return String.valueOf(label) + GuiShaders.toStringOnOff(Shaders.configSpecularMap);
            case RENDER_RES_MUL:
                return String.valueOf(label) + GuiShaders.toStringQuality(Shaders.configRenderResMul);
            case SHADOW_RES_MUL:
                return String.valueOf(label) + GuiShaders.toStringQuality(Shaders.configShadowResMul);
            case HAND_DEPTH_MUL:
                return String.valueOf(label) + GuiShaders.toStringHandDepth(Shaders.configHandDepthMul);
            case CLOUD_SHADOW:
                return String.valueOf(label) + GuiShaders.toStringOnOff(Shaders.configCloudShadow);
            case OLD_HAND_LIGHT:
                // These two options append getUserValue from their config objects rather than
                // going through a GuiShaders formatter.
                return String.valueOf(label) + Shaders.configOldHandLight.getUserValue();
            case OLD_LIGHTING:
                return String.valueOf(label) + Shaders.configOldLighting.getUserValue();
            case SHADOW_CLIP_FRUSTRUM:
                return String.valueOf(label) + GuiShaders.toStringOnOff(Shaders.configShadowClipFrustrum);
            case TWEAK_BLOCK_DAMAGE:
                return String.valueOf(label) + GuiShaders.toStringOnOff(Shaders.configTweakBlockDamage);
            default:
                return String.valueOf(label) + Shaders.getEnumShaderOption(option);
        }
    }

    public EnumShaderOption getEnumShaderOption() {
        return enumShaderOption;
    }

    static {
        // Order matters: initStrings and xorDecode read intConstants for the array size and
        // indexes.
        initInts();
        initStrings();
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // intConstants[0] is 0, so the first character pairs with the first key character before
        // the modulo wraps the key.
        int keyIndex = intConstants[0];

        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    private static void initStrings() {
        // intConstants[1] is 1, leaving room for exactly the one string the label suffix uses.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = xorDecode("", "");
    }

    private static void initInts() {
        intConstants = new int[19];
        // 0xec ^ 0x8f and 0xc9 ^ 0xaa are both 0x63, so masking one with the complement of the
        // other gives 0.
        intConstants[0] = (0xec ^ 0x8f) & ~(0xc9 ^ 0xaa);
        intConstants[1] = " ".length();
        intConstants[2] = 0x1c ^ 0x1b;
        intConstants[3] = "   ".length() << " ".length();
        intConstants[4] = " ".length() << " ".length();
        intConstants[5] = " ".length() << "   ".length();
        intConstants[6] = 0x78 ^ 0x71;
        intConstants[7] = " ".length() << (" ".length() << " ".length());
        intConstants[8] = ((0x49 ^ 0x1a) << " ".length() ^ 99 + 154 - 132 + 42) << " ".length();
        intConstants[9] = "   ".length() << (" ".length() << " ".length());
        intConstants[10] = 0x50 ^ 0x55;
        intConstants[11] = "   ".length();
        intConstants[12] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[13] = (0x63 ^ 0x64) << (" ".length() << (" ".length() << " ".length())) ^ (0xd2 ^ 0xb3);
        intConstants[14] = ((0x2d ^ 0x10) << " ".length() ^ (0x4e ^ 0x3d)) << " ".length();
        intConstants[15] = 0x8F ^ 0x82;
        intConstants[16] = (0x11 ^ 0x16) << " ".length();
        intConstants[17] = 0xf ^ 0x64 ^ (0xdb ^ 0xc2) << (" ".length() << " ".length());
        intConstants[18] = 0xbd ^ 0xb6;
    }
}
