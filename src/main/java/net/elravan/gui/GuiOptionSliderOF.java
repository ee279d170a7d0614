/*
 * Wraps the standard option slider so that it also exposes its GameSettings option through
 * IOptionControl.
 */
package net.elravan.gui;

import net.minecraft.client.gui.GuiOptionSlider;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionSliderOF
        extends GuiOptionSlider
        implements IOptionControl {
    public GameSettings.Options option = null;

    public GuiOptionSliderOF(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, option);
        // Set after super, so getOption returns the option passed to the parent.
        this.option = option;
    }

    @Override
    public GameSettings.Options getOption() {
        return this.option;
    }
}
