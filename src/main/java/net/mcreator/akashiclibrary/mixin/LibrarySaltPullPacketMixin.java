/*
 * Server-side handling of the pull: while SaltCrabPull.active holds for the connection's player,
 * each tick resets two shadowed fields. Incoming move packets then apply only rotation, never
 * position.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class LibrarySaltPullPacketMixin {
	/**
	 * The ServerPlayer this listener serves; both hooks read it.
	 */
	@Shadow
	public ServerPlayer f_9743_;
	@Shadow
	private boolean f_9736_;
	@Shadow
	private int f_9737_;

	@Inject(method = "tick", at = @At("HEAD"))
	private void akashic$pullFloating(CallbackInfo ci) {
		if (SaltCrabPull.active(this.f_9743_)) {
			// Runs at the head of every tick, so both values are cleared before the tick body
			// reads them.
			this.f_9736_ = false;
			this.f_9737_ = 0;
		}
	}

	@Inject(method = "handleMovePlayer", at = @At("HEAD"), cancellable = true)
	private void akashic$pullInput(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
		// Acts only when f_8924_.m_18695_() is true and the pull is active; otherwise the packet
		// goes to the normal handler.
		if (this.f_9743_.f_8924_.m_18695_() && SaltCrabPull.active(this.f_9743_)) {
			float yaw = packet.m_134131_(this.f_9743_.m_146908_());
			float pitch = packet.m_134142_(this.f_9743_.m_146909_());
			// Non-finite angles are dropped, leaving rotation unchanged. Pitch passes through
			// Mth.m_14036_ with bounds -90 and 90.
			if (Float.isFinite(yaw) && Float.isFinite(pitch)) {
				this.f_9743_.m_146922_(yaw);
				this.f_9743_.m_146926_(Mth.m_14036_(pitch, -90F, 90F));
			}
			// Cancels even when the angles were dropped, so no move packet changes the player's
			// position during a pull.
			ci.cancel();
		}
	}
}
