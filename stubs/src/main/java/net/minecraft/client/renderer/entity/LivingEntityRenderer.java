// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: keeps model and layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /**
     * Layers are only stored; inherited render draws neither model nor layers.
     */
    public final boolean addLayer(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return addLayer(layer);
    }

    @Override
    public M getModel() {
        return f_115290_;
    }

    @Override
    public M m_7200_() {
        return getModel();
    }
}
