/*
 * Pure math helpers: one rotates a yaw angle through a ship quaternion and reads the world yaw
 * back, the other gives a squared distance in the horizontal plane.
 */
package net.mcreator.akashiclibrary.integration.ship;

import org.joml.Quaterniondc;
import org.joml.Vector3d;

public final class ShipNavigationMath {
	private ShipNavigationMath() {
	}

	public static float worldYaw(float localYaw, Quaterniondc shipRotation) {
		if (!Float.isFinite(localYaw))
			return localYaw;
		// Yaw 0 maps to forward (0,0,1) and yaw 90 to (-1,0,0); with no rotation, atan2(-(-1), 0)
		// gives 90 again, so the identity rotation returns the input yaw.
		double radians = Math.toRadians(localYaw);
		Vector3d forward = shipRotation.transform(new Vector3d(-Math.sin(radians), 0, Math.cos(radians)));
		double horizontal = forward.x * forward.x + forward.z * forward.z;
		// A forward vector pointing almost straight up or down has no usable yaw
		return !Double.isFinite(horizontal) || horizontal < 1.0e-12 ? localYaw
				: (float) Math.toDegrees(Math.atan2(-forward.x, forward.z));
	}

	public static double horizontalDistanceSquared(double ax, double az, double bx, double bz) {
		// Y is ignored; for example (0,0) to (3,4) gives 25.
		double dx = ax - bx;
		double dz = az - bz;
		return dx * dx + dz * dz;
	}
}
