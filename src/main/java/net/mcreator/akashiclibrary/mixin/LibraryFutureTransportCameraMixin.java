/*
 * Hooks three Camera methods. After setup, a first-person camera is moved to a pilot eye for the
 * matching helicopter or drill form, or for a controlled submarine form. The distance argument
 * passed to getMaxZoom is replaced per form. The fluid query reports no fog instead of water for
 * sealed forms.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.client.mech.FutureSubmarinePilotView;
import net.mcreator.akashiclibrary.mech.FutureDrillTransport;
import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.mcreator.akashiclibrary.mech.SteamAirshipTransport;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.Camera;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the first-person camera to the pilot's eye of the controlled
 * transport, widens the third-person distance per transport form, and
 * removes the water fog inside sealed cabins.
 */
@Mixin(Camera.class)
public abstract class LibraryFutureTransportCameraMixin {
	@Shadow protected abstract void m_90581_(Vec3 position);
	@Shadow public abstract Entity m_90592_();
	@Shadow public abstract boolean m_90594_();
	@Shadow public abstract Vec3 m_90583_();

	@Inject(method = "setup", at = @At("RETURN"))
	private void akashic$pilotBowView(BlockGetter level, Entity entity, boolean detached,
			boolean reversed, float partial, CallbackInfo callback) {
		// Third-person cameras keep the vanilla position; only the first-person view is replaced.
		if (detached)
			return;
		SteamMechEntity mech = FutureTransport.cameraForm(entity);
		// The helicopter, drill and submarine checks run in that order, and each return skips the
		// later ones, so a helicopter-active form never reaches the drill branch.
		if (FutureHelicopterTransport.active(mech)
				&& entity.m_20148_().equals(mech.m_21805_())) {
			// In airship mode the eye comes from SteamAirshipTransport.camera. Otherwise it is the
			// offset (-0.3, 2.875, 2.375) from the mech's interpolated position, turned by an
			// angle blended from two mech fields.
			Vec3 eye = mech.airshipMode()
					? SteamAirshipTransport.camera(mech, partial)
					: FutureHelicopterTransport.local(mech.m_20318_(partial),
					-0.3D, 2.875D, 2.375D, Mth.m_14189_(partial, mech.f_20884_, mech.f_20883_));
			// The helicopter eye passes through FutureSubmarinePilotView.clip together with the
			// current camera position, whereas the drill branch below sets its camera without that
			// call.
			m_90581_(FutureSubmarinePilotView.clip(level, entity, m_90583_(), eye));
			return;
		}
		if (FutureDrillTransport.active(mech) && entity.m_20148_().equals(mech.m_21805_())) {
			m_90581_(FutureDrillTransport.camera(mech, partial));
			return;
		}
		// Entities that are not the matching entity for a helicopter or drill form fall through to
		// here, and a null submarine leaves the vanilla position in place.
		SteamMechEntity submarine = FutureSubmarinePilotView.controlledForm(entity);
		if (submarine != null)
			m_90581_(FutureSubmarinePilotView.position(
					level, entity, submarine, m_90583_(), partial));
	}

	@ModifyArg(method = "setup",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(D)D"), index = 0)
	private double akashic$transportZoom(double vanilla) {
		SteamMechEntity mech = FutureTransport.cameraForm(m_90592_());
		// Airship mode is tested first, so a form in both modes gets 20. Otherwise helicopter mode
		// gives 14 and any other form 10, while no form passes the vanilla distance through.
		return mech == null ? vanilla : mech.airshipMode() ? 20.0D
				: mech.helicopterMode() ? 14.0D : 10.0D;
	}

	@Inject(method = "getFluidInCamera", at = @At("RETURN"), cancellable = true)
	private void akashic$dryCabin(CallbackInfoReturnable<FogType> callback) {
		// Only WATER is swapped for NONE, so other fog types still apply inside sealed forms, and
		// nothing changes when m_90594_ is true.
		if (!m_90594_() && callback.getReturnValue() == FogType.WATER
				&& FutureTransport.sealed(FutureTransport.cameraForm(m_90592_())))
			callback.setReturnValue(FogType.NONE);
	}
}
