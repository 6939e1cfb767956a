// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: called members only.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public EntityRenderersEvent() {
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();

        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() {
            return renderers;
        }

        public RegisterRenderers() {
        }

        /**
         * Only records the provider in this event's map, where Forge registers it with Minecraft's
         * entity renderers.
         */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            renderers.put(entityType, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, EntityRenderer<? extends Player>> skins;
        private final EntityRendererProvider.Context context;

        public EntityRendererProvider.Context getContext() {
            return context;
        }

        public AddLayers(Map<String, EntityRenderer<? extends Player>> skins, EntityRendererProvider.Context context) {
            this.skins = skins;
            this.context = context;
        }

        public Set<String> getSkins() {
            return skins.keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(String skinName) {
            return (R) skins.get(skinName);
        }
    }
}
