// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: a type-to-renderer map.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<String, EntityRenderer<?>> playerRenderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Players always take the "default" entry, skin model ignored; absent that, the type map.
        if (entity instanceof net.minecraft.client.player.AbstractClientPlayer) {
            EntityRenderer<?> player = playerRenderers.get("default");
            if (player != null) return (EntityRenderer<? super T>) player;
        }
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return getRenderer(entity);
    }
}
