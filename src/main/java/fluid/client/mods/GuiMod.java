package fluid.client.mods;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

/**
 * A mod of the client: shown as a tile in the mod menu, switched on and off there, with a box
 * that can be dragged in the HUD editor. The second text is not shown anywhere.
 */
public class GuiMod {
    public Minecraft mc = Minecraft.getMinecraft();
    public FontRenderer fr = mc.fontRendererObj;
    public DraggableBox drag = new DraggableBox();
    public String name;
    public boolean enabled;
    public int x;
    public int y;
    public int width;
    public int height;

    public GuiMod(String name, String secondText) {
        this.name = name;
    }

    public void toggle() {
        enabled = !enabled;
    }

    public int getX() {
        return drag.getxPosition();
    }

    public int getY() {
        return drag.getyPosition();
    }
}
