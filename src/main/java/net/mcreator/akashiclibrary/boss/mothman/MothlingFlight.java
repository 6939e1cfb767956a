/*
 * Moves each spawned moth toward its own orbit point around the owner, one checked step per call.
 * tick takes the first candidate step whose straight segment passes path. path samples room along
 * the segment, and room accepts a spot only if the shifted box passes SaltCrabPull.loaded, the
 * collision test and the liquid test.
 */
package net.mcreator.akashiclibrary.boss.mothman;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Actual world movement for spawned moths, using loaded/collision-aware motions. */
public final class MothlingFlight {
    public static final double SPEED = 0.32;

    private MothlingFlight() {}

    public static Vec3 orbit(Mob owner, int slot, int age) {
        double phase = slot * 2.399963229728653 + age * 0.022;
        // Even slots circle at radius 3.8 and odd slots at 4.6, each 2.8 ± 0.6 above the owner.
        double r = 3.8 + (slot & 1) * 0.8;
        return owner.m_20182_().m_82520_(Math.sin(phase) * r, 2.8 + Math.sin(age * 0.055 + slot) * 0.6, Math.cos(phase) * r);
    }

    public static boolean room(Entity e, Vec3 at) {
        AABB b = e.m_20191_().m_82383_(at.m_82546_(e.m_20182_())).m_82400_(0.04);
        return SaltCrabPull.loaded(e, b) && e.m_9236_().m_45756_(e, b) && !e.m_9236_().m_46855_(b);
    }

    public static boolean path(Entity e, Vec3 to) {
        Vec3 d = to.m_82546_(e.m_20182_());
        // Samples every 0.12 units including both ends; a 0.32 move gives 3 steps, checked at 0,
        // 1/3, 2/3 and 1, and segments needing over 64 steps are refused.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() / 0.12));
        if (steps > 64) return false;
        for (int i = 0; i <= steps; i++) if (!room(e, e.m_20182_().m_82549_(d.m_82490_((double) i / steps)))) return false;
        return true;
    }

    public static void tick(Mob moth, Mob owner, int age) {
        Vec3 delta = orbit(owner, moth.m_19879_(), age).m_82546_(moth.m_20182_());
        // Within about 0.045 units the moth counts as arrived.
        if (delta.m_82556_() < 0.002) return;
        Vec3 direct = delta.m_82541_().m_82490_(Math.min(SPEED, delta.m_82553_()));
        // Candidates in order: the direct step, its x part with a climb of at least 0.12, its z
        // part with that climb, then a plain 0.18 rise; if none fits, the moth stays put this
        // tick.
        for (Vec3 step : new Vec3[] {
                direct,
                new Vec3(direct.f_82479_, Math.max(0.12, direct.f_82480_), 0.0),
                new Vec3(0.0, Math.max(0.12, direct.f_82480_), direct.f_82481_),
                new Vec3(0.0, 0.18, 0.0)
        }) {
            Vec3 next = moth.m_20182_().m_82549_(step);
            if (Math.abs(next.f_82480_ - owner.m_20186_()) > 6.0 || !path(moth, next)) continue;
            moth.m_6478_(MoverType.SELF, step);
            // Motion is cleared and fall distance reset after the manual move, so no leftover
            // velocity or fall builds up.
            moth.m_20256_(Vec3.f_82478_);
            moth.f_19789_ = 0.0F;
            if (step.m_165925_() > 1.0E-4) {
                float yaw = (float) Math.toDegrees(Math.atan2(-step.f_82479_, step.f_82481_));
                moth.m_146922_(yaw);
                moth.f_20885_ = yaw;
                moth.f_20883_ = yaw;
            }
            return;
        }
    }
}
