package net.elravan.shaders.uniform;

import java.util.Arrays;

import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;

import net.elravan.shaders.SMCLog;

/**
 * A uniform variable of the shader programs. It keeps its location in each program, looked up on the
 * first switch to that program; program 0, the fixed pipeline, has none.
 */
public abstract class ShaderUniformBase {
    private static final int LOCATION_UNKNOWN = Integer.MIN_VALUE;
    private static final int LOCATION_UNDEFINED = -1;
    private final String name;
    private int program = 0;
    private int[] locations = new int[] {LOCATION_UNDEFINED};

    public ShaderUniformBase(String name) {
        this.name = name;
    }

    /** Switches to program, looks the location up there if it is not yet known (GL), then calls onProgramSet. */
    public void setProgram(int program) {
        this.program = program;
        if (program >= this.locations.length) {
            int[] locationsNew = new int[program + 10];
            Arrays.fill(locationsNew, LOCATION_UNKNOWN);
            System.arraycopy(this.locations, 0, locationsNew, 0, this.locations.length);
            this.locations = locationsNew;
        }
        if (this.locations[program] == LOCATION_UNKNOWN) {
            this.locations[program] = ARBShaderObjects.glGetUniformLocationARB(program, this.name);
            this.checkGLError();
        }
        this.onProgramSet(program);
    }

    protected abstract void onProgramSet(int program);

    protected abstract void resetValue();

    public String getName() {
        return this.name;
    }

    public int getProgram() {
        return this.program;
    }

    /** The location in the current program, -1 when the program lacks the uniform. */
    public int getLocation() {
        return this.locations[this.program];
    }

    public boolean isDefined() {
        return this.getLocation() >= 0;
    }

    /** Stops sending the uniform to the current program. */
    public void disable() {
        this.locations[this.program] = LOCATION_UNDEFINED;
    }

    /** Forgets the programs and locations, and the values sent. */
    public void reset() {
        this.program = 0;
        this.locations = new int[] {LOCATION_UNDEFINED};
        this.resetValue();
    }

    public void checkGLError() {
        int error = GL11.glGetError();
        if (error != GL11.GL_NO_ERROR) {
            SMCLog.warning("OpenGL error " + error + " at uniform " + this.name + ", program " + this.program);
        }
    }
}
