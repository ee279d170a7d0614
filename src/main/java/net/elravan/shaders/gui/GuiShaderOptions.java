package net.elravan.shaders.gui;

import net.elravan.shaders.config.ShaderOption;
import net.elravan.shaders.config.ShaderOptionScreen;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.src.Config;

/** The texts of the shader pack's options screen. */
public class GuiShaderOptions {
    /** A link to a sub-screen, or "name: value" with the name shortened to fit a button btnWidth pixels wide. */
    public static String getButtonText(ShaderOption so, int btnWidth) {
        String labelName = so.getNameText();
        if (so instanceof ShaderOptionScreen) {
            return labelName + "...";
        }
        FontRenderer fr = Config.getMinecraft().fontRendererObj;
        String valueText = ": " + so.getValueText(so.getValue());
        int widthMax = btnWidth - 5 - fr.getStringWidth(valueText);
        while (labelName.length() > 0 && fr.getStringWidth(labelName) > widthMax) {
            labelName = labelName.substring(0, labelName.length() - 1);
        }
        return labelName + valueText;
    }
}
