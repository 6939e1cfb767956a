/*
 * Replaces first-person hand and held-item rendering with card-hand drawing whenever GamblerClient
 * reports the local player as active. The hook runs at the head of renderHandsWithItems. When
 * active, it draws through GamblerClient, makes one call on the buffer source and then cancels, so
 * the vanilla hands are not drawn.
 */
package net.mcreator.akashiclibrary.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.akashiclibrary.client.gambler.GamblerClient;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInHandRenderer.class, priority = 2500)
public abstract class LibraryGamblerHandViewMixin {

	@Inject(method = "renderHandsWithItems", at = @At("HEAD"), cancellable = true)
	private void akashic$cardHands(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffers,
			LocalPlayer player, int packedLight, CallbackInfo callback) {
		// An inactive player returns without cancelling, which leaves vanilla hand rendering
		// untouched.
		if (!GamblerClient.active(player)) {
			return;
		}
		GamblerClient.renderHand(poseStack, buffers, packedLight, partialTick);
		buffers.m_109911_();
		callback.cancel();
	}
}
