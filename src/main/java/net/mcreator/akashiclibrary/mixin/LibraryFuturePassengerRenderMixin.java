/*
 * Wraps the player renderer. A player for whom FutureDrillTransport.riding returns a mech is drawn
 * under an extra rotation built from an angle interpolated on the mech and
 * FutureDrillTransport.pitch; all other players render untouched.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.mech.FutureDrillTransport;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Tilts a player riding a drill transport with the hull's pitch, rotating
 * around the rider's eye height along the hull's heading.
 */
@Mixin(PlayerRenderer.class)
public abstract class LibraryFuturePassengerRenderMixin {
	@WrapMethod(method = "render(Lnet/minecraft/client/player/AbstractClientPlayer;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V")
	private void akashic$seatedPitch(AbstractClientPlayer player, float entityYaw, float partial,
			PoseStack pose, MultiBufferSource buffers, int light, Operation<Void> original) {
		SteamMechEntity mech = FutureDrillTransport.riding(player);
		// A null mech means no drill transport is ridden, so the original render runs with the
		// pose left as it is.
		if (mech == null) {
			original.call(player, entityYaw, partial, pose, buffers, light);
			return;
		}
		// bow blends the two mech fields by the partial tick, so the tilt axis turns smoothly
		// between frames.
		float bow = Mth.m_14189_(partial, mech.f_20884_, mech.f_20883_);
		// The push is paired with a pop in finally, so an exception from the original render still
		// leaves the pose stack balanced for whatever is drawn next.
		pose.m_85836_();
		try {
			// The paired translations by m_20192_ move the pivot of the tilt to that height above
			// the player's origin and then return to it.
			pose.m_252880_(0.0F, player.m_20192_(), 0.0F);
			// Rotating by -bow, applying the pitch, then rotating back by bow cancels the outer
			// turns. Only the pitch remains, applied about an axis turned by bow instead of the
			// fixed axis.
			pose.m_252781_(Axis.f_252436_.m_252977_(-bow));
			pose.m_252781_(Axis.f_252529_.m_252977_(FutureDrillTransport.pitch(mech, partial)));
			pose.m_252781_(Axis.f_252436_.m_252977_(bow));
			pose.m_252880_(0.0F, -player.m_20192_(), 0.0F);
			original.call(player, entityYaw, partial, pose, buffers, light);
		} finally {
			pose.m_85849_();
		}
	}
}
