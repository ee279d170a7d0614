/*
 * A slider button for one shader option. It maps the mouse x inside the button to a fraction
 * between 0 and 1, hands that fraction to the ShaderOption through setIndexNormalized, and
 * rebuilds the label with GuiShaderOptions.getButtonText. mousePressed sets the value and the
 * dragging flag, and mouseDragged keeps updating while dragging and draws the knob at sliderValue.
 * Every layout number comes from the static sliderConstants table, which is filled once when the
 * class loads.
 */
package net.elravan.shaders.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.MathHelper;
import net.elravan.shaders.config.ShaderOption;

public class GuiSliderShaderOption extends GuiButtonShaderOption
{
	/**
	 * Shared by all instances and read at indexes 0 to 6; the static block fills it before any
	 * method can run.
	 */
	private static int[] sliderConstants;

    /**
     * Set by mousePressed and mouseReleased; mouseDragged moves the knob only while this is true
     * and Shift is up.
     */
    public boolean dragging;

    /**
     * Knob position as a fraction of the track, kept in 0..1 by clamping; the knob's x offset is
     * this times (width minus sliderConstants[2]).
     */
    public float sliderValue;

    public ShaderOption shaderOption;

    @Override
	public boolean isSwitchable()
    {
        return isNonZero(sliderConstants[0]);
    }

    @Override
	public void mouseReleased(final int mouseX, final int mouseY)
    {
        this.dragging = isNonZero(sliderConstants[0]);
    }

    public GuiSliderShaderOption(final int buttonID, final int x, final int y, final int width, final int height, final ShaderOption shaderOption, final String text)
    {
    	super(buttonID, x, y, width, height, shaderOption, text);
        // Both defaults are overwritten below, and the option must be non-null or the call to
        // getIndexNormalized throws.
        this.sliderValue = 1.0F;
        this.shaderOption = null;
        this.shaderOption = shaderOption;
        this.sliderValue = shaderOption.getIndexNormalized();
        // The label depends on the width, so it is built after the superclass has set the button
        // size.
        this.displayString = GuiShaderOptions.getButtonText(shaderOption, this.width);
    }

    @Override
	public void valueChanged()
    {
        // Resyncs the knob after the option changed elsewhere; the label is left as it was.
        this.sliderValue = this.shaderOption.getIndexNormalized();
    }

    @Override
	public boolean mousePressed(final Minecraft mc, final int mouseX, final int mouseY)
    {
        if (isNonZero(super.mousePressed(mc, mouseX, mouseY) ? 1 : 0))
        {
            // Offset of the click past xPosition plus sliderConstants[1], divided by the usable
            // width; e.g. with an offset of 5, a reduction of 10, x 100, width 160 and mouse 180:
            // (180-105)/150 = 0.5.
            this.sliderValue = (float)(mouseX - (this.xPosition + sliderConstants[1])) / (this.width - sliderConstants[2]);
            // A click left of the track gives a negative fraction and one at the far right can
            // exceed 1, so clamping pins the knob to an end.
            this.sliderValue = MathHelper.clamp_float(this.sliderValue, 0.0F, 1.0F);
            // Unlike mouseDragged, the value is not read back, so the knob stays at the raw click
            // spot until a drag or valueChanged.
            this.shaderOption.setIndexNormalized(this.sliderValue);
            this.displayString = GuiShaderOptions.getButtonText(this.shaderOption, this.width);
            // One table entry sets both dragging and the result, so a handled press and the drag
            // state agree.
            this.dragging = isNonZero(sliderConstants[6]);
            return isNonZero(sliderConstants[6]);
        }
        else
        {
            // A press the superclass rejects leaves dragging unchanged.
            return isNonZero(sliderConstants[0]);
        }
    }
    
    private static boolean isZero(final int value)
    {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    @Override
	public void mouseDragged(final Minecraft mc, final int mouseX, final int mouseY)
    {
        if (isNonZero(this.visible ? 1 : 0))
        {
            // Holding Shift freezes the value while the knob is still drawn.
            if (isNonZero(this.dragging ? 1 : 0) && isZero(GuiScreen.isShiftKeyDown() ? 1 : 0))
            {
                this.sliderValue = (float)(mouseX - (this.xPosition + sliderConstants[1])) / (this.width - sliderConstants[2]);
                this.sliderValue = MathHelper.clamp_float(this.sliderValue, 0.0F, 1.0F);
                this.shaderOption.setIndexNormalized(this.sliderValue);
                // Reads the value back so the knob snaps to the position of the index the option
                // actually stored.
                this.sliderValue = this.shaderOption.getIndexNormalized();
                this.displayString = GuiShaderOptions.getButtonText(this.shaderOption, this.width);
            }

            mc.getTextureManager().bindTexture(buttonTextures);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // The knob is drawn in two pieces from texture row sliderConstants[3] with height
            // sliderConstants[4]: the left from column sliderConstants[0], the right shifted by
            // sliderConstants[1] and taken from column sliderConstants[5].
            this.drawTexturedModalRect(this.xPosition + (int)(this.sliderValue * (this.width - sliderConstants[2])), this.yPosition, sliderConstants[0], sliderConstants[3], sliderConstants[1], sliderConstants[4]);
            this.drawTexturedModalRect(this.xPosition + (int)(this.sliderValue * (this.width - sliderConstants[2])) + sliderConstants[1], this.yPosition, sliderConstants[5], sliderConstants[3], sliderConstants[1], sliderConstants[4]);
        }
    }

    @Override
	public int getHoverState(final boolean mouseOver)
    {
        // Ignores mouseOver and returns the same table entry every time.
        return sliderConstants[0];
    }
    
    // Lookup table of the numbers used by this class (0, 4, 8, 66, 20, 196, 1)
    private static void initConstants()
    {
    	sliderConstants = new int[7];
        sliderConstants[0] = " ".length() & (" ".length() ^ -" ".length());
        sliderConstants[1] = " ".length() << (" ".length() << " ".length());
        sliderConstants[2] = (" ".length() << "   ".length());
        sliderConstants[3] = (0x7e ^ 0x5f) << " ".length();
        sliderConstants[4] = 20;
        sliderConstants[5] = (108 + 74 - 147 + 148 ^ (0xd0 ^ 0x93) << " ".length()) << (" ".length() << " ".length());
        sliderConstants[6] = " ".length();
    }
    
    static
    {
        initConstants();
    }
}
