/*
 * Wraps LevelRenderer.setupRender. While TunnelTerrainVision is active, Minecraft's f_90980_ flag
 * is set to false and the spectator argument is forced to true for the duration of the call.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.client.mech.TunnelTerrainVision;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LevelRenderer.class)
public abstract class LibraryTunnelTerrainMixin {
    @WrapMethod(method = "setupRender")
    private void akashic$tunnelTerrain(Camera camera, Frustum frustum, boolean hasCapturedFrustum,
            boolean isSpectator, Operation<Void> original) {
        boolean vision = TunnelTerrainVision.active();
        Minecraft mc = Minecraft.m_91087_();
        boolean saved = mc.f_90980_;
        try {
            if (vision) mc.f_90980_ = false;
            original.call(camera, frustum, hasCapturedFrustum, isSpectator || vision);
        } finally {
            // The finally block restores the saved f_90980_ value even if setupRender throws, so
            // the override lasts no longer than one call. When vision is off, this write leaves
            // the value unchanged.
            mc.f_90980_ = saved;
        }
    }
}
