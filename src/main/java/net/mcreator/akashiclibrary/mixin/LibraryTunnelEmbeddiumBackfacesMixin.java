/*
 * While TunnelTerrainVision is active, face culling is switched off between begin and end of each
 * chunk shader pass, so terrain faces seen from behind are still drawn.
 */
package net.mcreator.akashiclibrary.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.akashiclibrary.client.mech.TunnelTerrainVision;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "me.jellysquid.mods.sodium.client.render.chunk.ShaderChunkRenderer", remap = false)
public abstract class LibraryTunnelEmbeddiumBackfacesMixin {
    /**
     * Records whether begin turned culling off, so end re-enables only what this instance
     * disabled.
     */
    @Unique private boolean akashic$restoreCull;

    @Inject(method = "begin", at = @At("RETURN"), remap = false)
    private void akashic$tunnelBackfaces(CallbackInfo ci) {
        // Cleared first so that a pass where vision is inactive or culling was already off leaves
        // end nothing to restore.
        akashic$restoreCull = false;
        if (TunnelTerrainVision.active() && GL11.glIsEnabled(GL11.GL_CULL_FACE)) {
            akashic$restoreCull = true;
            RenderSystem.disableCull();
        }
    }

    @Inject(method = "end", at = @At("HEAD"), remap = false)
    private void akashic$restoreBackfaces(CallbackInfo ci) {
        if (akashic$restoreCull) {
            RenderSystem.enableCull();
            akashic$restoreCull = false;
        }
    }
}
