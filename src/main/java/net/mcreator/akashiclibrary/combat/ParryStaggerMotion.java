/*
 * Pure velocity maths for the parry stagger: an initial launch, a fading boss recoil, and a
 * per-tick step with drag, gravity and collision. Each result depends only on its arguments.
 */
package net.mcreator.akashiclibrary.combat;

public final class ParryStaggerMotion {
    public static final double SPEED = 0.52;
    public static final double LIFT = 0.36;
    public static final int BOSS_RECOIL_TICKS = 4;

    /**
     * Scales the horizontal direction to SPEED, with LIFT upward, or half of it (0.18) for a mob
     * without gravity. Example: dx 3, dz 4 gives length 5 and motion (0.312, 0.36, 0.416). A zero
     * or non-finite direction gives no motion.
     */
    public static Motion launch(double dx, double dz, boolean aerial) {
        double length = Math.hypot(dx, dz);
        if (!Double.isFinite(length) || length < 1.0E-6) {
            return new Motion(0.0, 0.0, 0.0);
        }
        return new Motion(0.52 * dx / length, aerial ? 0.18 : 0.36, 0.52 * dz / length);
    }

    public static Motion bossRecoil(double dx, double dz, long elapsed) {
        double length = Math.hypot(dx, dz);
        if (!Double.isFinite(length) || length < 1.0E-6 || elapsed < 0L || elapsed >= 4L) {
            return new Motion(0.0, 0.0, 0.0);
        }
        // Falls off linearly over BOSS_RECOIL_TICKS, from 0.4 at elapsed 0 down to 0.1 at elapsed
        // 3.
        double speed = 0.4 * (1.0 - (double)elapsed / 4.0);
        return new Motion(speed * dx / length, 0.0, speed * dz / length);
    }

    public static Motion step(double x, double y, double z, boolean collideX, boolean collideY, boolean collideZ, boolean grounded, boolean aerial, boolean water) {
        // Horizontal speed kept per tick is 0.55 on ground, 0.72 in liquid and 0.86 in air; an
        // axis that hit a block is zeroed outright.
        double horizontal = grounded ? 0.55 : (water ? 0.72 : 0.86);
        double outX = collideX ? 0.0 : x * horizontal;
        double outZ = collideZ ? 0.0 : z * horizontal;
        double outY = collideY ? 0.0 : y;
        // Without gravity the vertical speed only shrinks by 0.75. Otherwise gravity of 0.08 (0.02
        // in liquid) is subtracted and drag of 0.98 (0.8) applied, so a 0.36 lift in air becomes
        // 0.2744 on the next tick.
        outY = aerial ? (outY *= 0.75) : (outY = (outY - (water ? 0.02 : 0.08)) * (water ? 0.8 : 0.98));
        return new Motion(outX, outY, outZ);
    }

    private ParryStaggerMotion() {
    }

    public record Motion(double x, double y, double z) {
    }
}
