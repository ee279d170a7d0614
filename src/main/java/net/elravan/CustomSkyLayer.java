package net.elravan;

import java.util.Properties;

import org.lwjgl.opengl.GL11;

import net.minecraft.src.Config;
import net.minecraft.world.World;

/**
 * One layer of a custom sky: a texture drawn on the inside of a box around the camera. Properties: source
 * (the texture), startTime and endTime (ticks of the day, 0 to 23999, in which the layer shows; it may run
 * past midnight; by default always), rotate (turns with the sun; true by default).
 */
public class CustomSkyLayer {
    public String source;
    public int textureId = -1;
    private final int startTime;
    private final int endTime;
    private final boolean rotate;

    public CustomSkyLayer(Properties props, String defaultSource) {
        this.source = props.getProperty("source", defaultSource);
        this.startTime = Config.parseInt(props.getProperty("startTime"), 0);
        this.endTime = Config.parseInt(props.getProperty("endTime"), 23999);
        this.rotate = Config.parseBoolean(props.getProperty("rotate"), true);
    }

    public boolean isValid(String path) {
        if (this.source == null) {
            Config.warn("No source texture: " + path);
            return false;
        }
        if (this.startTime < 0 || this.startTime >= 24000 || this.endTime < 0 || this.endTime >= 24000) {
            Config.warn("Invalid times, startTime: " + this.startTime + ", endTime: " + this.endTime + ": " + path);
            return false;
        }
        return true;
    }

    public boolean isActive(World world, int timeOfDay) {
        if (this.startTime <= this.endTime) {
            return timeOfDay >= this.startTime && timeOfDay <= this.endTime;
        }
        return timeOfDay >= this.startTime || timeOfDay <= this.endTime;
    }

    /** Draws the layer, faded out by rain; thunder makes no difference. */
    public void render(World world, int timeOfDay, float celestialAngle, float rainStrength, float thunderStrength) {
        GL11.glPushMatrix();
        if (this.rotate) {
            GL11.glRotatef(celestialAngle * 360.0F, 1.0F, 0.0F, 0.0F);
        }
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F - rainStrength);
        GL11.glBegin(GL11.GL_QUADS);
        for (int face = 0; face < 6; ++face) {
            int axis = face / 2;
            float side = face % 2 == 0 ? -100.0F : 100.0F;
            float[][] corners = {{-100, -100}, {-100, 100}, {100, 100}, {100, -100}};
            for (float[] c : corners) {
                GL11.glTexCoord2f(c[0] < 0 ? 0.0F : 1.0F, c[1] < 0 ? 0.0F : 1.0F);
                float[] v = axis == 0 ? new float[] {side, c[0], c[1]} : axis == 1 ? new float[] {c[0], side, c[1]} : new float[] {c[0], c[1], side};
                GL11.glVertex3f(v[0], v[1], v[2]);
            }
        }
        GL11.glEnd();
        GL11.glPopMatrix();
    }
}
