/*
 * Lets LibraryJoinTimeouts.keepAliveInterval choose the value ServerGamePacketListenerImpl.tick
 * uses wherever it holds the long constant 15000L. The choice is based on the connection's Netty
 * channel, that constant and the shadowed flag f_9748_.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.network.LibraryJoinTimeouts;
import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class LibraryJoinKeepAliveMixin {
	@Shadow @Final public Connection f_9742_;
	@Shadow private boolean f_9748_;

	@ModifyConstant(method = "tick", constant = @Constant(longValue = 15000L))
	private long akashic$allowInitialLoading(long normalInterval) {
		return LibraryJoinTimeouts.keepAliveInterval(f_9742_.channel(), normalInterval, f_9748_);
	}
}
