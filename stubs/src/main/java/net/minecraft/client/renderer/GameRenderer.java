// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: holds the camera and picks the block the crosshair is on.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public Camera m_109153_() {
        return getMainCamera();
    }

    /** What the crosshair is on: the block the camera's player looks at within the game mode's reach (entities aren't picked here). */
    public void pick(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.gameMode != null)
            minecraft.setHitResult(minecraft.player.pick(minecraft.gameMode.getPickRange(), partialTick, false));
    }
}
