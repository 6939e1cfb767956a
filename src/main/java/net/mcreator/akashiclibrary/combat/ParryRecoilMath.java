/*
 * Horizontal recoil math that adjusts a velocity so its outward part along a direction reaches at
 * least SPEED overall.
 */
package net.mcreator.akashiclibrary.combat;

public final class ParryRecoilMath {

	public static final double SPEED = .3D;

	public record Motion(double x, double z) {
	}

	private ParryRecoilMath() {
	}

	/**
	 * Example: velocity (-0.2, 0.1) away (1, 0): outward -0.2, tangent (0, 0.1), desired
	 * √(0.09-0.01)≈0.283, push≈0.483, result (0.283, 0.1), speed 0.3. A velocity already at (0.5,
	 * 0) gives push 0 and stays unchanged.
	 */
	public static Motion apply(double vx, double vz, double awayX, double awayZ) {
		if (!Double.isFinite(vx) || !Double.isFinite(vz) || !Double.isFinite(awayX) || !Double.isFinite(awayZ))
			return new Motion(vx, vz);
		double length = Math.hypot(awayX, awayZ);
		if (length < 1.0E-6D)
			return new Motion(vx, vz);
		double dx = awayX / length, dz = awayZ / length;
		double outward = vx * dx + vz * dz, tx = vx - outward * dx, tz = vz - outward * dz;
		// The tangent part is kept, and once it alone reaches SPEED the desired outward speed is
		// 0, so the push only cancels inward motion.
		double desired = Math.sqrt(Math.max(0.0D, SPEED * SPEED - tx * tx - tz * tz));
		double push = Math.max(0.0D, desired - outward);
		return new Motion(vx + dx * push, vz + dz * push);
	}

}
