/*
 * Guards the deferred upload that the DynamicTexture(NativeImage) constructor records with
 * RenderSystem. The recorded RenderCall is handed to LibraryTextureUploadGuard.prepare together
 * with a check on the f_117977_ image field. The call is then replaced by one that runs the
 * prepared upload and afterwards clears akashic$pendingUpload. If close runs while an upload is
 * still pending and the image is present, the pending upload records that a close was requested.
 */
package net.mcreator.akashiclibrary.mixin;

import com.mojang.blaze3d.pipeline.RenderCall;
import com.mojang.blaze3d.platform.NativeImage;

import net.mcreator.akashiclibrary.client.render.LibraryTextureUploadGuard;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DynamicTexture.class)
public abstract class LibraryDynamicTextureUploadMixin {

    @Shadow
    private NativeImage f_117977_;

    @Unique
    private volatile LibraryTextureUploadGuard.PendingUpload akashic$pendingUpload;

    // Wraps the deferred upload so the guard can check the image is still present when it runs.
    @ModifyArg(
            method = "<init>(Lcom/mojang/blaze3d/platform/NativeImage;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;recordRenderCall(Lcom/mojang/blaze3d/pipeline/RenderCall;)V",
                    remap = false
            ),
            index = 0,
            require = 1
    )
    private RenderCall akashic$guardDeferredUpload(RenderCall original) {
        // The class name labels the upload. The supplier reads f_117977_ when it is asked, not at
        // construction, so it reflects the image field as it stands when the guard checks.
        LibraryTextureUploadGuard.PendingUpload pending = LibraryTextureUploadGuard.prepare(
                getClass().getName(),
                () -> f_117977_ != null,
                original::m_83909_
        );
        akashic$pendingUpload = pending;
        return () -> {
            try {
                pending.run();
            } finally {
                // Cleared in finally so that a close after the upload has run, or after it threw,
                // finds null and records nothing.
                akashic$pendingUpload = null;
            }
        };
    }

    @Inject(
            method = "close",
            at = @At("HEAD"),
            require = 1
    )
    private void akashic$recordPendingClose(CallbackInfo ci) {
        LibraryTextureUploadGuard.PendingUpload pending = akashic$pendingUpload;
        // Both conditions are needed: with no pending upload there is nothing to notify, and a
        // null image field skips the record.
        if (f_117977_ != null && pending != null) {
            pending.recordCloseRequest();
        }
    }
}
