/*
 * Computes one tick of submarine velocity from the current velocity, yaw and input, with a faster
 * target speed and gentler easing in fluid than out of it.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.world.phys.Vec3;

public final class SubmarineMotion {
	/**
	 * In fluid the target speed is 0.40, reached by 10% steps, with 0.92 drag when idle; out of
	 * fluid these are 0.07, 25% and 0.65. Horizontal speed is capped at the target and tiny
	 * components snap to 0. Vertical speed eases 20% toward ±0.22 only in fluid, so holding up
	 * from 0 gives 0.044.
	 */
	public static Vec3 step(Vec3 movement, float yaw, boolean fluid, boolean up, boolean down, float forward, float strafe) {
		double length = Math.max(1D, Math.sqrt(forward * forward + strafe * strafe));
		double radians = Math.toRadians(yaw);
		double speed = fluid ? 0.40D : 0.07D;
		double localX = (strafe * Math.cos(radians) - forward * Math.sin(radians)) / length * speed;
		double localZ = (forward * Math.cos(radians) + strafe * Math.sin(radians)) / length * speed;
		boolean active = Math.abs(forward) > 0.001D || Math.abs(strafe) > 0.001D;
		double factor = fluid ? 0.10D : 0.25D;
		double drag = fluid ? 0.92D : 0.65D;
		double x = active ? movement.f_82479_ + (localX - movement.f_82479_) * factor : movement.f_82479_ * drag;
		double z = active ? movement.f_82481_ + (localZ - movement.f_82481_) * factor : movement.f_82481_ * drag;
		double horizontal = Math.sqrt(x * x + z * z);
		if (horizontal > speed) {
			x *= speed / horizontal;
			z *= speed / horizontal;
		}
		if (Math.abs(x) < 0.0001D)
			x = 0D;
		if (Math.abs(z) < 0.0001D)
			z = 0D;
		double y = fluid ? movement.f_82480_ + (((up ? 1D : 0D) - (down ? 1D : 0D)) * 0.22D - movement.f_82480_) * 0.20D : movement.f_82480_;
		if (fluid && !up && !down && Math.abs(y) < 0.001D)
			y = 0D;
		return new Vec3(x, y, z);
	}
}
