/*
 * Builds an orientation whose Z axis follows the velocity, whose X axis stays horizontal and whose
 * Y axis completes the frame. When the velocity is non-finite or almost zero, it falls back to a
 * level heading from the fallback yaw, and a non-finite yaw counts as 0.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Converts a Nucleeper velocity into a stable orientation. */
public final class NucleeperFlightPose {
    private NucleeperFlightPose() {}

    public static Quaternionf orientation(Vec3 velocity, float fallbackYaw) {
        double yaw = Math.toRadians(Float.isFinite(fallbackYaw) ? fallbackYaw : 0);
        Vec3 direction = velocity;
        if (!Double.isFinite(direction.f_82479_) || !Double.isFinite(direction.f_82480_)
                || !Double.isFinite(direction.f_82481_) || !Double.isFinite(direction.m_82556_())
                || direction.m_82556_() < 1.0E-12) {
            direction = new Vec3(Math.sin(yaw), 0, Math.cos(yaw));
        }
        // Basis columns: X=right, Y=up, Z=forward.
        direction = direction.m_82541_();
        Vector3f forward = new Vector3f((float) direction.f_82479_, (float) direction.f_82480_,
                (float) direction.f_82481_);
        // This is forward turned a quarter turn in the horizontal plane. Purely vertical motion
        // leaves it zero; for example, forward (0,1,0) at yaw 0 falls back to (1,0,0).
        Vector3f right = new Vector3f(forward.z, 0, -forward.x);
        if (right.lengthSquared() < 1.0E-12F) {
            right.set((float) Math.cos(yaw), 0, (float) -Math.sin(yaw));
        }
        right.normalize();
        // forward × right gives up. All three axes are then unit length and at right angles, which
        // setFromNormalized relies on.
        Vector3f up = new Vector3f(forward).cross(right).normalize();
        return new Quaternionf().setFromNormalized(new Matrix3f().setColumn(0, right)
                .setColumn(1, up).setColumn(2, forward)).normalize();
    }
}
