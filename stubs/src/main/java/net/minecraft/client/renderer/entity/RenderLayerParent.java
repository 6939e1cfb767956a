// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent: called members only.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();

    default M m_7200_() {
        return getModel();
    }
}
