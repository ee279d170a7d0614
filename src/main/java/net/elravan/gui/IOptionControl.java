/*
 * A GUI control tied to one GameSettings.Options value, returned by getOption.
 */
package net.elravan.gui;

import net.minecraft.client.settings.GameSettings;

public interface IOptionControl
{
    GameSettings.Options getOption();
}
