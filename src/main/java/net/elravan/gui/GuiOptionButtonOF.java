/*
 * Wraps the standard cycling option button so that it also exposes its GameSettings option through
 * IOptionControl.
 */
package net.elravan.gui;

import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionButtonOF
        extends GuiOptionButton
        implements IOptionControl {
    public GameSettings.Options option = null;

    public GuiOptionButtonOF(int id, int x, int y, GameSettings.Options option, String text) {
        super(id, x, y, option, text);
        // Set after super, so getOption returns the option passed to the parent.
        this.option = option;
    }

    @Override
    public GameSettings.Options getOption() {
        return this.option;
    }
}
