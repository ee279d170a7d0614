// Stand-in for Minecraft's WorldClient (host class, not rebuilt): the client's world, with its time of day.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    /** The sun's angle: 0 at the start of a day, growing evenly to 2π at its end. */
    public float getCelestialAngleRadians(float partialTicks) {
        return (float) ((this.worldTime % 24000L + partialTicks) / 24000.0D * 2.0D * Math.PI);
    }
}
