/*
 * Builds a 1×1 texture filled with the color -1 when constructed and uploads it to this texture's
 * GL id, with blur and clamp both off.
 */
package net.elravan.shaders;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.resources.IResourceManager;

public class DefaultTexture extends AbstractTexture
{
    private static int[] constants = new int[3];

    static
    {
        initConstants();
    }

    public DefaultTexture()
    {
        // The upload happens in the constructor, so a GL context must already be current. The
        // resource manager is never read, so null is accepted.
        this.loadTexture(null);
    }

    @Override
	public void loadTexture(IResourceManager resourceManager)
    {
        int size = constants[0];
        int color = constants[1];
        int[] image = ShadersTex.createAIntImage(size, color);
        // Width and height are both size, giving a 1×1 image. color goes only to the image builder.
        ShadersTex.setupTexture(this.getMultiTexID(), image, size, size, constants[2] != 0, constants[2] != 0);
    }
    private static void initConstants()
	{
		constants[0] = 1;
		constants[1] = -1;
		// Because this is 0, both setupTexture flags are false.
		constants[2] = 0;
	}
}
