/*
 * Gives each client packet listener its own LibraryJoinGrace. While that grace is active, the
 * handler answers every incoming keep-alive itself: it sends a ServerboundKeepAlivePacket carrying
 * the value of m_132219_ over the shadowed connection f_104885_. When the grace is inactive,
 * handleKeepAlive runs unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.network.LibraryJoinGrace;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundKeepAlivePacket;
import net.minecraft.network.protocol.game.ServerboundKeepAlivePacket;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class LibraryLoadingKeepAliveReplyMixin {
	@Shadow @Final private Connection f_104885_;
	/**
	 * Created once per listener instance, so each connection keeps its own grace state.
	 */
	@Unique private final LibraryJoinGrace akashic$joinGrace = new LibraryJoinGrace();

	@Inject(method = "handleKeepAlive", at = @At("HEAD"), cancellable = true)
	private void akashic$replyDuringLoading(ClientboundKeepAlivePacket packet, CallbackInfo ci) {
		if (!this.akashic$joinGrace.active())
			return;
		this.f_104885_.m_129512_(new ServerboundKeepAlivePacket(packet.m_132219_()));
		// Cancelling stops the original handleKeepAlive from running after the reply has already
		// been sent.
		ci.cancel();
	}
}
