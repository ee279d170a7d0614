/*
 * Defines an option that uses its name as both name and description, has no value, default or
 * path, and holds a values array of the stored size with every entry null.
 */
package net.elravan.shaders.config;

public class ShaderOptionRest extends ShaderOption {
    private static int[] sizes;

    static {
        initSizes();
    }

    public ShaderOptionRest(final String name) {
        super(name, name, null, new String[ShaderOptionRest.sizes[0]], null, null);
    }

    private static void initSizes() {
        (ShaderOptionRest.sizes = new int[1])[0] = " ".length();
    }
}
