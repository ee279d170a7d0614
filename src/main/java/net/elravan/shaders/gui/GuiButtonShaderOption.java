/*
 * Ties a plain GUI button to one ShaderOption, held in a public field that getShaderOption also
 * returns. The switchable flag comes from a constant set in the static initializer, and
 * valueChanged has no effect in this class.
 */
package net.elravan.shaders.gui;

import net.minecraft.client.gui.GuiButton;
import net.elravan.shaders.config.ShaderOption;

public class GuiButtonShaderOption extends GuiButton {
    private static int[] intConstants;
    public ShaderOption shaderOption = null;

    public GuiButtonShaderOption(int buttonId, int x, int y, int width, int height, ShaderOption shaderOption, String text) {
        super(buttonId, x, y, width, height, text);
        this.shaderOption = shaderOption;
    }

    public ShaderOption getShaderOption() {
        return shaderOption;
    }

    public boolean isSwitchable() {
        // intConstants[0] evaluates to 1, so this returns true for every instance.
        return intConstants[0] != 0;
    }

    public void valueChanged() {

    }

    static {
        initInts();
    }

    private static void initInts() {
        intConstants = new int[1];
        // 0x3C110C1F ^ 0x3C11041D is 0x802; clearing those bits from 3 removes bit 1 and leaves 1.
        intConstants[0] = "   ".length() & ~(0x3C110C1F ^ 0x3C11041D);
    }
}
