// Stand-in for Minecraft's SoundHandler (host class, not rebuilt): plays sounds; what is played is printed.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class SoundHandler {

    public void playSound(ResourceLocation sound) {
        System.out.println("sound " + sound);
    }
}
