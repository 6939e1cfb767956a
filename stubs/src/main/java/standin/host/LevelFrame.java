// Stand-in for the level part of the game's frame (GameRenderer.renderLevel): the camera takes its entity's view, the
// level renderer sets up around it and draws the entities, then the hands are drawn in first person (nothing is drawn).
package standin.host;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

final class LevelFrame {
    private static final int FULL_BRIGHT = 0xF000F0;

    static void render(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) return;
        CameraType view = minecraft.options.getCameraType();
        Camera camera = minecraft.gameRenderer.getMainCamera();
        Entity entity = minecraft.getCameraEntity() == null ? minecraft.player : minecraft.getCameraEntity();
        camera.setup(minecraft.level, entity, !view.isFirstPerson(), view.isMirrored(), partialTick);
        minecraft.levelRenderer.setupRender(camera, new Frustum(), false, minecraft.player.isSpectator());
        LevelRender.entities(partialTick);
        if (view.isFirstPerson() && !minecraft.options.f_92062_ && !minecraft.player.isSpectator())
            minecraft.gameRenderer.itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), minecraft.renderBuffers().bufferSource(),
                    minecraft.player, FULL_BRIGHT);
    }

    private LevelFrame() {
    }
}
