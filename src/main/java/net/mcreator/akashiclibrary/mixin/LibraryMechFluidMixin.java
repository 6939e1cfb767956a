/*
 * Overrides LivingEntity movement and fluid checks for players who are piloting a mod vehicle or
 * are in a sinking mech form. At the head of travel, the drill, submarine and helicopter handlers
 * each get a chance to move the player. If any of them reports that it handled the move, vanilla
 * travel is skipped. The wrapped fluid queries make a sinking player read as out of water, lava
 * and any Forge fluid, so the player falls and jumps as if on dry land. Automatic rise in liquid
 * is also blocked for sinking, submarine, helicopter-pilot and active-drill players.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LibraryMechFluidMixin {
    /**
     * The handlers are tried in order with short-circuit evaluation. The tunnel drill goes first,
     * then the submarine, then the helicopter, and a later handler is never called once an earlier
     * one returns true. A true result cancels vanilla travel, so that handler alone moves the
     * player this tick.
     */
    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void akashic$submarineTravel(Vec3 movement, CallbackInfo ci) {
        if ((Object) this instanceof Player p && (TunnelDrillRuntime.travel(p)
                || SteamMechRuntime.submarineTravel(p, movement) || SteamMechRuntime.helicopterTravel(p))) ci.cancel();
    }
    /**
     * The target is a Forge-added method, so it is not remapped. A sinking player gets false and
     * skips fluid physics in travel, while every other entity gets the original result.
     */
    @WrapOperation(method = "travel", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isInFluidType(Lnet/minecraft/world/level/material/FluidState;)Z", remap = false))
    private boolean akashic$forgeFluid(LivingEntity entity, FluidState fluid, Operation<Boolean> original) {
        return entity instanceof Player p && SteamMechRuntime.sinking(p) ? false : original.call(entity, fluid);
    }
    /**
     * This applies in both travel and aiStep, so a sinking player is treated as dry for movement
     * and for the per-tick water handling.
     */
    @WrapOperation(method = {"travel", "aiStep"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isInWater()Z"))
    private boolean akashic$water(LivingEntity entity, Operation<Boolean> original) {
        return entity instanceof Player p && SteamMechRuntime.sinking(p) ? false : original.call(entity);
    }
    /**
     * This mirrors the water wrapper for lava, using the same sinking test and the same
     * pass-through for every other entity.
     */
    @WrapOperation(method = {"travel", "aiStep"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isInLava()Z"))
    private boolean akashic$lava(LivingEntity entity, Operation<Boolean> original) {
        return entity instanceof Player p && SteamMechRuntime.sinking(p) ? false : original.call(entity);
    }
    /**
     * Reporting the empty fluid type to aiStep for a sinking player makes its jump logic see no
     * fluid height, so it takes the ordinary jump path instead of swimming upward.
     */
    @WrapOperation(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHeightFluidType()Lnet/minecraftforge/fluids/FluidType;", remap = false))
    private FluidType akashic$groundJump(LivingEntity entity, Operation<FluidType> original) {
        return entity instanceof Player p && SteamMechRuntime.sinking(p) ? ForgeMod.EMPTY_TYPE.get() : original.call(entity);
    }
    /**
     * Cancelling at the head stops the built-in upward push in liquid for any of the four vehicle
     * or mech states, each of which controls vertical motion itself.
     */
    @Inject(method = "jumpInLiquid", at = @At("HEAD"), cancellable = true)
    private void akashic$noAutomaticFluidRise(TagKey<Fluid> fluid, CallbackInfo ci) {
        if ((Object) this instanceof Player p && (SteamMechRuntime.sinking(p)
                || SteamMechRuntime.submarine(p)
                || FutureHelicopterTransport.pilot(p) || TunnelDrillRuntime.active(p))) ci.cancel();
    }
}
