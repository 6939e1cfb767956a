/*
 * Registers the GeckoLib renderer for the custom monster entity type on the client mod event bus.
 */
package net.mcreator.akashiclibrary.client.content;

import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LibraryContentClientEvents {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // The registry entry is resolved here, during renderer registration, after entity types
        // exist.
        event.registerEntityRenderer(LibraryContentEntityRegistry.CUSTOM_MONSTER.get(),
                LibraryCustomMonsterRenderer::new);
    }
}
