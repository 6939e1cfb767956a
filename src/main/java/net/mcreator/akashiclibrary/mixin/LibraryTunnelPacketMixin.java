/*
 * Relaxes server movement checks for players in an active tunnel drill or piloting a
 * FutureHelicopterTransport, while each system's own position rule stays enforced. For such
 * players, each tick and each fully handled move packet resets the shadowed f_9736_ flag and
 * f_9737_ counter. Drill players bypass block collision checks on moves. A move packet whose
 * target is rejected is answered with m_9774_ at the player's current position and dropped.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class LibraryTunnelPacketMixin {
    @Shadow public ServerPlayer f_9743_;
    @Shadow private boolean f_9736_;
    @Shadow private int f_9737_;

    @Inject(method = "tick", at = @At("HEAD"))
    private void akashic$tunnelFloatingTick(CallbackInfo ci) {
        if (TunnelDrillRuntime.active(f_9743_) || FutureHelicopterTransport.pilot(f_9743_)) {
            f_9736_ = false;
            f_9737_ = 0;
        }
    }

    @WrapOperation(method = "handleMovePlayer", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerLevel;noCollision(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Z"))
    private boolean akashic$tunnelSpace(ServerLevel level, Entity entity, AABB box,
            Operation<Boolean> original) {
        // Because && binds tighter than ||, the original noCollision runs only for another entity
        // or an inactive drill; otherwise the result is true without any block check.
        return entity == f_9743_ && TunnelDrillRuntime.active(f_9743_)
                || original.call(level, entity, box);
    }

    @Inject(method = "isPlayerCollidingWithAnythingNew", at = @At("HEAD"), cancellable = true)
    private void akashic$tunnelNewCollision(LevelReader level, AABB box, double x, double y,
            double z, CallbackInfoReturnable<Boolean> ci) {
        if (TunnelDrillRuntime.active(f_9743_)) ci.setReturnValue(false);
    }

    @Inject(method = "handleMovePlayer", at = @At("HEAD"), cancellable = true)
    private void akashic$tunnelBounds(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
        // When f_9743_.f_8924_.m_18695_() is false, both position checks are skipped and the
        // handler runs normally.
        if (!f_9743_.f_8924_.m_18695_()) return;
        // The target comes from the packet's three coordinate getters, each given the current
        // coordinate. The helicopter check runs first and returns after cancelling, so a rejected
        // packet never reaches the drill check and gets one m_9774_.
        if (FutureHelicopterTransport.pilot(f_9743_) && !FutureHelicopterTransport.packetAllowed(f_9743_,
                new Vec3(packet.m_134129_(f_9743_.m_20185_()), packet.m_134140_(f_9743_.m_20186_()),
                        packet.m_134146_(f_9743_.m_20189_())))) {
            f_9743_.f_8906_.m_9774_(f_9743_.m_20185_(), f_9743_.m_20186_(),
                    f_9743_.m_20189_(), f_9743_.m_146908_(), f_9743_.m_146909_());
            ci.cancel();
            return;
        }
        if (TunnelDrillRuntime.active(f_9743_) && !TunnelDrillRuntime.allowed(f_9743_,
                new Vec3(packet.m_134129_(f_9743_.m_20185_()), packet.m_134140_(f_9743_.m_20186_()),
                        packet.m_134146_(f_9743_.m_20189_())))) {
            f_9743_.f_8906_.m_9774_(f_9743_.m_20185_(), f_9743_.m_20186_(),
                    f_9743_.m_20189_(), f_9743_.m_146908_(), f_9743_.m_146909_());
            ci.cancel();
        }
    }

    /**
     * A packet cancelled at HEAD never reaches this point, so this reset, which also zeroes
     * f_19789_, follows only moves that ran to the end.
     */
    @Inject(method = "handleMovePlayer", at = @At("TAIL"))
    private void akashic$tunnelNotFloating(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
        if (TunnelDrillRuntime.active(f_9743_) || FutureHelicopterTransport.pilot(f_9743_)) {
            f_9736_ = false;
            f_9737_ = 0;
            f_9743_.f_19789_ = 0F;
        }
    }
}
