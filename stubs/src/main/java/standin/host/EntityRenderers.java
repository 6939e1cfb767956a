// Stand-in for the game's EntityRenderers: the renderers registered in both loaders' events, built into the dispatcher.
package standin.host;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;

final class EntityRenderers {
    /** Each provider builds its renderer with the game's context, as the resource reload does; a failing one is printed. */
    @SafeVarargs
    static void create(Map<EntityType<?>, EntityRendererProvider<?>>... registered) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // The player renderer of each skin model.
        Minecraft.getInstance().getEntityRenderDispatcher().playerRenderers.put("default", new PlayerRenderer(context, false));
        Minecraft.getInstance().getEntityRenderDispatcher().playerRenderers.put("slim", new PlayerRenderer(context, true));
        for (Map<EntityType<?>, EntityRendererProvider<?>> renderers : registered) {
            renderers.forEach((type, provider) -> {
                try {
                    Minecraft.getInstance().getEntityRenderDispatcher().renderers.put(type, provider.create(context));
                } catch (RuntimeException e) {
                    HostLog.out.println("[error] renderer " + type + ": " + e);
                }
            });
        }
    }

    private EntityRenderers() {
    }
}
