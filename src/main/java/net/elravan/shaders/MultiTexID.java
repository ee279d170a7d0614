package net.elravan.shaders;

/** The GL names of a texture and of its normal and specular maps. */
public class MultiTexID {
    public int base;
    public int norm;
    public int spec;

    public MultiTexID(int base, int norm, int spec) {
        this.base = base;
        this.norm = norm;
        this.spec = spec;
    }
}
