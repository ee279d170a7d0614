// Stand-in for Minecraft's GuiYesNoCallback (host class, not rebuilt): the answer of a yes/no screen.
package net.minecraft.client.gui;

public interface GuiYesNoCallback {

    void confirmClicked(boolean result, int id);
}
