// Stand-in for Minecraft's KeyBinding (host class, not rebuilt): a named key and its presses.
package net.minecraft.client.settings;

public class KeyBinding {

    private int keyCode;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
