// Stand-in for Minecraft's KeyBinding (host class, not rebuilt): a named key and its presses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {

    private static final List<KeyBinding> KEYBINDS = new ArrayList<KeyBinding>();
    private int keyCode;
    /** Held down. */
    private boolean pressed;
    /** Presses not yet taken by isPressed. */
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        KEYBINDS.add(this);
    }

    /** Records a press of the key (mouse buttons are -100 and up) for the bindings on it. */
    public static void onTick(int keyCode) {
        for (KeyBinding keybinding : KEYBINDS) {
            if (keyCode != 0 && keybinding.keyCode == keyCode) {
                ++keybinding.pressTime;
            }
        }
    }

    public static void setKeyBindState(int keyCode, boolean pressed) {
        for (KeyBinding keybinding : KEYBINDS) {
            if (keyCode != 0 && keybinding.keyCode == keyCode) {
                keybinding.pressed = pressed;
            }
        }
    }

    public boolean isKeyDown() {
        return pressed;
    }

    /** True once for each recorded press. */
    public boolean isPressed() {
        if (pressTime == 0) {
            return false;
        }
        --pressTime;
        return true;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
