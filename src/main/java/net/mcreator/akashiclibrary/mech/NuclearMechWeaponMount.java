/*
 * Turns weapon offsets given in model units (sixteen per block) into world positions around an
 * actor, rotated by yaw. Weapon points are first tilted about a fixed pivot. The overloads that
 * take a mech switch to FutureMechWeaponMount for future-tier mechs. fold and lift map an
 * animation phase to an angle and an offset.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class NuclearMechWeaponMount {
    public static final float X = -5.04F, Y = 27.144001F, Z = -10.332001F, SCALE = 0.72F;

    /**
     * x is sideways and negated z is forward, both turned by yaw in the horizontal plane. y is
     * only scaled and is never rotated.
     */
    public static Vec3 position(Vec3 actor, float yaw, double x, double y, double z) {
        double rad = Math.toRadians(yaw);
        double forward = -z / 16;
        return actor.m_82520_(Math.cos(rad) * x / 16 - Math.sin(rad) * forward, y / 16, Math.sin(rad) * x / 16 + Math.cos(rad) * forward);
    }

    private static Vec3 lean(double x, double y, double z) {
        // Rotates by -12 degrees in the y/z plane about the pivot (y 15.12, z 0.72) and leaves x
        // unchanged.
        double angle = Math.toRadians(-12), py = y - 15.120000839233398, pz = z - 0.7200000286102295;
        return new Vec3(x, 15.120000839233398 + py * Math.cos(angle) - pz * Math.sin(angle), 0.7200000286102295 + py * Math.sin(angle) + pz * Math.cos(angle));
    }

    public static Vec3 hinge(Vec3 actor, float yaw) {
        Vec3 p = lean(-5.039999961853027, 26.64000129699707, 2.1600000858306885);
        return position(actor, yaw, p.f_82479_, p.f_82480_, p.f_82481_);
    }

    public static Vec3 muzzle(Vec3 actor, float yaw) {
        // The barrel offset is added after the tilt, so the offset itself is not tilted.
        Vec3 p = lean(-5.039999961853027, 26.64000129699707, 2.1600000858306885).m_82520_(0, 0.5040000200271606, -12.492000496387483);
        return position(actor, yaw, p.f_82479_, p.f_82480_, p.f_82481_);
    }

    public static Vec3 muzzle(SteamMechEntity mech, Vec3 actor, float yaw) {
        return mech.futureTier() ? FutureMechWeaponMount.muzzle(actor, yaw) : muzzle(actor, yaw);
    }

    public static Vec3 hinge(SteamMechEntity mech, Vec3 actor, float yaw) {
        return mech.futureTier() ? FutureMechWeaponMount.hinge(actor, yaw) : hinge(actor, yaw);
    }

    public static float fold(float phase) {
        // Returns 102 up to phase 8 and falls linearly to 12 at phase 20 and beyond; phase 14
        // gives 12+90*0.5 = 57.
        return 12 + 90 * (1 - Mth.m_14036_((phase - 8) / 12, 0, 1));
    }

    public static float lift(float phase) {
        // Starts at -9.36 at phase 0 and rises linearly to 0 by phase 8.
        return -9.360001F * (1 - Mth.m_14036_(phase / 8, 0, 1));
    }
}
