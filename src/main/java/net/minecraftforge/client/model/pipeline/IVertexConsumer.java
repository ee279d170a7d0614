/*
 * Declares a sink that takes per-quad tint, orientation and colour settings, reports its vertex
 * format, and accepts vertex element data as floats.
 */
package net.minecraftforge.client.model.pipeline;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;

public interface IVertexConsumer
{
    public void setQuadTint(int tint);

    public void setQuadOrientation(EnumFacing orientation);
        
    public void setQuadColored();
    
    public VertexFormat getVertexFormat();

    public void put(int element, float... data);
}
