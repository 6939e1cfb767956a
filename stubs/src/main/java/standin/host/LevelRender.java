// Stand-in for the game's level renderer in a frame: each living entity the client level holds is drawn between its
// render events, as LivingEntityRenderer.render posts them (nothing is drawn; a cancelled Pre skips the renderer).
package standin.host;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

final class LevelRender {
    private static final int FULL_BRIGHT = 0xF000F0;

    /** The living entities other than the local player, seen in first person. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void entities(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || entity == minecraft.player || entity.isRemoved()) continue;
            EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(entity);
            PoseStack pose = new PoseStack();
            var buffers = minecraft.renderBuffers().bufferSource();
            if (NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, renderer, partialTick, pose, buffers, FULL_BRIGHT)).isCanceled()) continue;
            if (renderer != null) renderer.render(living, living.getYRot(), partialTick, pose, buffers, FULL_BRIGHT);
            NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living, renderer, partialTick, pose, buffers, FULL_BRIGHT));
        }
    }

    private LevelRender() {
    }
}
