/*
 * Installs LibraryJoinTimeouts on a Connection's Netty channel as soon as the channel becomes
 * active. This happens only when the connection's shadowed PacketFlow field f_129466_ is
 * SERVERBOUND.
 */
package net.mcreator.akashiclibrary.mixin;

import io.netty.channel.ChannelHandlerContext;

import net.mcreator.akashiclibrary.network.LibraryJoinTimeouts;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Connection.class)
public abstract class LibraryJoinReadTimeoutMixin {
	@Shadow @Final private PacketFlow f_129466_;

	/**
	 * TAIL placement means install runs after channelActive's own setup. It uses the channel from
	 * the handler context passed in.
	 */
	@Inject(method = "channelActive", at = @At("TAIL"))
	private void akashic$allowInitialLoading(ChannelHandlerContext context, CallbackInfo ci) {
		if (this.f_129466_ == PacketFlow.SERVERBOUND)
			LibraryJoinTimeouts.install(context.channel());
	}
}
