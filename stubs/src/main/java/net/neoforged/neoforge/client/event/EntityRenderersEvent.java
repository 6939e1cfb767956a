// Stand-in for NeoForge's net.neoforged.neoforge.client.event.EntityRenderersEvent: called members only.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public EntityRenderersEvent() {
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();

        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() {
            return renderers;
        }

        public RegisterRenderers() {
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            // Only records the pair in this event's map, whereas NeoForge passes it on to the
            // game's renderer registry.
            renderers.put(entityType, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRendererProvider.Context context;

        public AddLayers(EntityRendererProvider.Context context) {
            this.context = context;
        }

        public EntityRendererProvider.Context getContext() {
            return context;
        }

    }
}
