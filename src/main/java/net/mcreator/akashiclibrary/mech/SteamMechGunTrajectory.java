package net.mcreator.akashiclibrary.mech;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Aiming helpers for mech-mounted guns: finds the point under the pilot's
 * crosshair and bends the native projectile velocity toward it.
 */
public final class SteamMechGunTrajectory {
	/**
	 * Casts 128 blocks along the look, stopped at the first collider block. It returns the nearest
	 * crossed living entity's hit point, or else the ray end, so a point is always returned.
	 */
	public static Vec3 sightTarget(Player pilot, SteamMechEntity mech) {
		Vec3 eye = pilot.m_146892_();
		Vec3 end = eye.m_82549_(pilot.m_20154_().m_82490_(128.0));
		BlockHitResult block = pilot.m_9236_().m_45547_(
				new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, pilot));
		if (block.m_6662_() != HitResult.Type.MISS)
			end = block.m_82450_();
		Vec3 target = end;
		double closest = eye.m_82557_(end);
		for (LivingEntity entity : pilot.m_9236_().m_6443_(LivingEntity.class,
				new AABB(eye, end).m_82400_(1.0D),
				candidate -> candidate != pilot && candidate != mech && candidate.m_6084_()
						&& !candidate.m_5833_() && !candidate.m_20365_(pilot))) {
			Optional<Vec3> hit = entity.m_20191_().m_82371_(eye, end);
			if (hit.isPresent() && eye.m_82557_(hit.get()) < closest) {
				target = hit.get();
				closest = eye.m_82557_(target);
			}
		}
		return target;
	}

	/**
	 * Points the velocity from the muzzle at the target, keeping its speed and its
	 * spread offset from the look direction.
	 */
	public static Vec3 converge(Vec3 nativeVelocity, Vec3 look, Vec3 muzzle, Vec3 target) {
		// Zero or non-finite speed, a target at the muzzle, or a zero corrected vector all leave
		// the velocity unchanged.
		double speed = nativeVelocity.m_82553_();
		if (speed < 1.0e-8 || !Double.isFinite(speed))
			return nativeVelocity;
		Vec3 desired = target.m_82546_(muzzle);
		if (desired.m_82556_() < 1.0e-10)
			return nativeVelocity;
		// Spread is the unit native direction minus the unit look. If they match, the spread is
		// zero and the shot aims straight at the target at the same speed.
		Vec3 spread = nativeVelocity.m_82490_(1.0D / speed).m_82546_(look.m_82541_());
		Vec3 corrected = desired.m_82541_().m_82549_(spread);
		return corrected.m_82556_() < 1.0e-10 ? nativeVelocity : corrected.m_82541_().m_82490_(speed);
	}
}
