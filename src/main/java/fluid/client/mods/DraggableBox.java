package fluid.client.mods;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

/**
 * A mod's box in the HUD editor. While the left mouse button (the attack key) is held over it,
 * the box follows the mouse until the button is let go.
 */
public class DraggableBox {
    private int xPosition;
    private int yPosition;
    private int width;
    private int height;
    private boolean dragging;
    private int grabX;
    private int grabY;

    public void draw(int mouseX, int mouseY) {
        boolean mouseDown = Minecraft.getMinecraft().gameSettings.keyBindAttack.isKeyDown();
        if (dragging) {
            dragging = mouseDown;
        } else if (mouseDown && mouseX >= xPosition && mouseX <= xPosition + width && mouseY >= yPosition
                && mouseY <= yPosition + height) {
            dragging = true;
            grabX = mouseX - xPosition;
            grabY = mouseY - yPosition;
        }
        if (dragging) {
            xPosition = mouseX - grabX;
            yPosition = mouseY - grabY;
        }
        Gui.drawRect(xPosition, yPosition, xPosition + width, yPosition + height, 0x50FFFFFF);
    }

    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
