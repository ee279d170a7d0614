// Stand-in for Minecraft's Main (host class, not rebuilt): reads the options it knows and runs the game.
package net.minecraft.client.main;

import java.io.File;

import net.minecraft.client.Minecraft;

public class Main {

    /** Knows "--gameDir DIR" (default: the working directory); skips null, empty and unknown entries. */
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--gameDir".equals(args[i])) {
                minecraft.mcDataDir = new File(args[++i]);
            }
        }
        minecraft.run();
    }
}
