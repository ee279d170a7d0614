/*
 * Tests the shader options screen's controls: a slider that turns a mouse position into one of an
 * option's allowed values and relabels itself, a label shortened to fit a narrow button, and the
 * switchable flag and label of plain and enum buttons.
 */
package net.elravan.shaders.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elravan.shaders.config.EnumShaderOption;
import net.elravan.shaders.config.ShaderOption;
import net.elravan.shaders.config.ShaderOptionVariable;
import net.minecraft.client.Minecraft;

class ShaderGuiTest {

    @Test
    void sliderSetsTheOptionFromTheMouse() {
        Minecraft mc = new Minecraft();
        ShaderOption option = new ShaderOptionVariable("SAMPLES", "", "1", new String[] {"1", "2", "4", "8"}, null);
        GuiSliderShaderOption slider = new GuiSliderShaderOption(3, 10, 0, 108, 20, option, "");
        assertEquals("SAMPLES: 1", slider.displayString);
        assertFalse(slider.isSwitchable());
        // The slider spans x 10 to 118, so a press at x 200 misses it and changes nothing.
        assertFalse(slider.mousePressed(mc, 200, 5));
        // x 84 is 74 pixels past the left edge, which picks "4", the third of the four values.
        assertTrue(slider.mousePressed(mc, 10 + 4 + 70, 5));
        assertEquals("4", option.getValue());
        assertEquals("SAMPLES: 4", slider.displayString);
        // Dragging far past the right edge clamps sliderValue at 1.0, which picks the last value,
        // "8".
        slider.mouseDragged(mc, 500, 5);
        assertEquals("8", option.getValue());
        assertEquals(1.0f, slider.sliderValue);
        // After release a drag no longer moves the slider, so the drag to x 10 leaves "8".
        slider.mouseReleased(500, 5);
        slider.mouseDragged(mc, 10, 5);
        assertEquals("8", option.getValue());
        // A narrow button shortens the name, not the value.
        assertEquals("SAMPLE: 8", GuiShaderOptions.getButtonText(option, 60));
    }

    @Test
    void settingButtonsShowTheirValues() {
        assertTrue(new GuiButtonShaderOption(0, 0, 0, 100, 20, null, "").isSwitchable());
        GuiButtonEnumShaderOption button = new GuiButtonEnumShaderOption(EnumShaderOption.RENDER_RES_MUL, 0, 0, 150, 20);
        assertEquals(EnumShaderOption.RENDER_RES_MUL.ordinal(), button.id);
        // The id is the enum's ordinal, and the label is the option key with the value text joined
        // straight on.
        assertEquals("options.shaders.render_res_mul1.0x", button.displayString);
    }
}
