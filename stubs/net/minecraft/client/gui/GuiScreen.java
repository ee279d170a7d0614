// Stand-in for Minecraft's GuiScreen (host class, not rebuilt): a screen with buttons.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    public Minecraft mc;
    public int width;
    public int height;
    public List<GuiButton> buttonList = new ArrayList<GuiButton>();
    public FontRenderer fontRendererObj;

    /** Draws the buttons. */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < this.buttonList.size(); ++i) {
            this.buttonList.get(i).drawButton(this.mc, mouseX, mouseY);
        }
    }

    /** Escape (key 1) closes the screen. */
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            this.mc.displayGuiScreen(null);
        }
    }

    /** A left click on a button performs its action. */
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton == 0) {
            for (int i = 0; i < this.buttonList.size(); ++i) {
                GuiButton button = this.buttonList.get(i);
                if (button.mousePressed(this.mc, mouseX, mouseY)) {
                    this.actionPerformed(button);
                }
            }
        }
    }

    protected void actionPerformed(GuiButton button) throws IOException {
    }

    /** Called when the screen is shown or the window resized: takes the size, then builds the buttons. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRendererObj;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        this.initGui();
    }

    public void initGui() {
    }

    /** The game hands a typed key to the open screen. */
    public void handleKeyboardInput(char typedChar, int keyCode) throws IOException {
        this.keyTyped(typedChar, keyCode);
    }

    /** The game hands a mouse click to the open screen. */
    public void handleMouseInput(int mouseX, int mouseY, int mouseButton) throws IOException {
        this.mouseClicked(mouseX, mouseY, mouseButton);
    }

    public void onGuiClosed() {
    }

    public void drawDefaultBackground() {
        System.out.println("background");
    }

    public static boolean isShiftKeyDown() {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT));
    }
}
