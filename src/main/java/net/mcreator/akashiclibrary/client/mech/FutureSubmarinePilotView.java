/*
 * Works out where the pilot's camera goes while a future submarine is active: a point ahead of and
 * above the hull, pulled back toward the normal eye so it stays out of blocks. controlledForm
 * decides whether the view applies, position interpolates the hull yaw and finds the anchor, and
 * clip shortens the move from the eye to that anchor.
 */
package net.mcreator.akashiclibrary.client.mech;

import net.mcreator.akashiclibrary.mech.FutureSubmarineTransport;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class FutureSubmarinePilotView {
	public static final double FORWARD = 2.5D;
	public static final double HEIGHT = 1.65D;
	private static final double CAMERA_MARGIN = 0.15D;

	private FutureSubmarinePilotView() {
	}

	public static SteamMechEntity controlledForm(Entity cameraEntity) {
		// The camera entity must not be spectating, its form must be an active submarine mech, and
		// its UUID must match the UUID the mech stores.
		if (cameraEntity == null || cameraEntity.m_5833_())
			return null;
		Entity form = SteamMechRuntime.form(cameraEntity);
		return form instanceof SteamMechEntity mech && FutureSubmarineTransport.active(mech)
				&& cameraEntity.m_20148_().equals(mech.m_21805_()) ? mech : null;
	}

	public static Vec3 anchor(Vec3 hullPosition, float hullYaw) {
		double yaw = Math.toRadians(hullYaw);
		// At yaw 0 the anchor is 2.5 blocks toward +Z and 1.65 up from the hull. At yaw 90 it is
		// 2.5 toward -X.
		return hullPosition.m_82520_(-Math.sin(yaw) * FORWARD, HEIGHT, Math.cos(yaw) * FORWARD);
	}

	public static Vec3 position(BlockGetter level, Entity pilot, SteamMechEntity mech, Vec3 normalEye,
			float partialTick) {
		// The yaw is interpolated between the mech's two stored body rotations using partialTick.
		float yaw = Mth.m_14189_(partialTick, mech.f_20884_, mech.f_20883_);
		Vec3 target = anchor(mech.m_20318_(partialTick), yaw);
		return clip(level, pilot, normalEye, target);
	}

	public static Vec3 clip(BlockGetter level, Entity pilot, Vec3 normalEye, Vec3 target) {
		Vec3 shift = target.m_82546_(normalEye);
		double distance = shift.m_82553_();
		// A near-zero move returns the eye as it is and avoids dividing by zero below.
		if (distance < 1.0E-6D)
			return normalEye;
		double allowed = distance;
		// Cast from the eight corners of a small box around the eye plus its centre.
		for (int i = 0; i < 9; i++) {
			// Bits 0, 1 and 2 of i pick ±0.1 on X, Y and Z for the eight corners, and i 8 casts
			// from the centre.
			Vec3 offset = i == 8 ? Vec3.f_82478_ : new Vec3((i & 1) == 0 ? -0.1D : 0.1D,
					(i & 2) == 0 ? -0.1D : 0.1D, (i & 4) == 0 ? -0.1D : 0.1D);
			Vec3 start = normalEye.m_82549_(offset);
			// Fluids are ignored, so water does not stop the camera.
			BlockHitResult hit = level.m_45547_(new ClipContext(start, target.m_82549_(offset), ClipContext.Block.VISUAL,
					ClipContext.Fluid.NONE, pilot));
			if (hit.m_6662_() != HitResult.Type.MISS)
				allowed = Math.min(allowed, Math.max(0.0D, start.m_82554_(hit.m_82450_()) - CAMERA_MARGIN));
		}
		return normalEye.m_82549_(shift.m_82490_(allowed / distance));
	}
}
