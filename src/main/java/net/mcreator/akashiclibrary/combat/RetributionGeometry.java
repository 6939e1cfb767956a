/*
 * Geometry for a straight beam of half-width 4: a box aligned with a direction, covering the span
 * from from to to along it. bounds gives the world-aligned box around the beam, and intersects
 * runs an exact separating axis test against another box. Both derive the beam's side axes through
 * right, so they describe the same box.
 */
package net.mcreator.akashiclibrary.combat;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RetributionGeometry {
    public static final double RANGE = 64.0;
    public static final double HALF_WIDTH = 4.0;
    public static final double SPEED = 4.0;
    private static final Vec3[] WORLD = new Vec3[]{new Vec3(1.0, 0.0, 0.0), new Vec3(0.0, 1.0, 0.0), new Vec3(0.0, 0.0, 1.0)};

    private RetributionGeometry() {
    }

    public static Vec3 right(Vec3 direction) {
        // Crossing with world up gives a horizontal side axis. Near-vertical directions (|y| >
        // 0.99) use world Z instead, since the cross product with up would nearly vanish.
        return direction.m_82537_(Math.abs(direction.f_82480_) > 0.99 ? WORLD[2] : WORLD[1]).m_82541_();
    }

    public static AABB bounds(Vec3 start, Vec3 direction, double from, double to) {
        Vec3 right = RetributionGeometry.right(direction);
        Vec3 up = right.m_82537_(direction).m_82541_();
        // from and to are multiples of direction, so they are block distances only when direction
        // has unit length.
        Vec3 centre = start.m_82549_(direction.m_82490_((from + to) / 2.0));
        double depth = (to - from) / 2.0;
        // Each world half-extent sums the beam's three half-sizes projected onto that axis.
        // Example: direction (1, 0, 0), from 0 and to 64 give right (0, 0, 1), up (0, 1, 0), a
        // centre 32 along X from start, and extent (32, 4, 4).
        Vec3 extent = new Vec3(Math.abs(right.f_82479_) * 4.0 + Math.abs(up.f_82479_) * 4.0 + Math.abs(direction.f_82479_) * depth, Math.abs(right.f_82480_) * 4.0 + Math.abs(up.f_82480_) * 4.0 + Math.abs(direction.f_82480_) * depth, Math.abs(right.f_82481_) * 4.0 + Math.abs(up.f_82481_) * 4.0 + Math.abs(direction.f_82481_) * depth);
        return new AABB(centre.m_82546_(extent), centre.m_82549_(extent));
    }

    // Separating axis test between the oriented beam box and an axis-aligned box.
    public static boolean intersects(Vec3 start, Vec3 direction, double from, double to, AABB box) {
        Vec3 right = RetributionGeometry.right(direction);
        Vec3 up = right.m_82537_(direction).m_82541_();
        Vec3[] axes = new Vec3[]{right, up, direction};
        // Half-sizes along right, up and direction, in the same order as axes.
        double[] radii = new double[]{4.0, 4.0, (to - from) / 2.0};
        Vec3 delta = box.m_82399_().m_82546_(start.m_82549_(direction.m_82490_((from + to) / 2.0)));
        Vec3 extent = new Vec3(box.m_82362_() / 2.0, box.m_82376_() / 2.0, box.m_82385_() / 2.0);
        // Fifteen candidate axes are tested: the three world axes, the beam's three axes, and the
        // nine cross products between them. Any one that separates the boxes means no hit.
        for (Vec3 cross : WORLD) {
            if (!RetributionGeometry.separated(cross, delta, extent, axes, radii)) continue;
            return false;
        }
        for (Vec3 cross : axes) {
            if (RetributionGeometry.separated(cross, delta, extent, axes, radii)) {
                return false;
            }
            for (Vec3 cross2 : WORLD) {
                if (!RetributionGeometry.separated(cross.m_82537_(cross2), delta, extent, axes, radii)) continue;
                return false;
            }
        }
        return true;
    }

    private static boolean separated(Vec3 axis, Vec3 delta, Vec3 extent, Vec3[] axes, double[] radii) {
        // Cross products of parallel edges are near zero and cannot separate, so they are skipped.
        if (axis.m_82556_() < 1.0E-14) {
            return false;
        }
        double projected = Math.abs(axis.f_82479_) * extent.f_82479_ + Math.abs(axis.f_82480_) * extent.f_82480_ + Math.abs(axis.f_82481_) * extent.f_82481_;
        for (int i = 0; i < 3; ++i) {
            projected += Math.abs(axis.m_82526_(axes[i])) * radii[i];
        }
        // The boxes are separated when the centre distance along the axis exceeds both projected
        // radii; the small tolerance counts touching boxes as intersecting.
        return Math.abs(delta.m_82526_(axis)) > projected + 1.0E-7;
    }
}
