// Stand-in for Minecraft's RendererLivingEntity (host class, not rebuilt): draws a living entity with its main model and layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;

public class RendererLivingEntity<T> extends Render<T> {
    public ModelBase mainModel;
    protected List<LayerRenderer<T>> layerRenderers = new ArrayList<LayerRenderer<T>>();

    public RendererLivingEntity(RenderManager renderManager, ModelBase mainModel, float shadowSize) {
        super(renderManager);
        this.mainModel = mainModel;
        this.shadowSize = shadowSize;
    }

    public boolean addLayer(LayerRenderer<T> layer) {
        return this.layerRenderers.add(layer);
    }

    public List<LayerRenderer<T>> getLayerRenderers() {
        return this.layerRenderers;
    }
}
