/*
 * Draws a move's transient effects by streaming vertices into a Sink, with no mesh stored. draw
 * rejects ages outside the move's duration and then branches on the move, timing each effect by
 * age. It builds every shape from ring, tube and line, and each of these ends in quad, which
 * pushes four vertices in order. muzzle and beamEnd are read only by the breath branch.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh;

public final class SovereignDragonEffects {
    private static final int VIOLET = 0xAE68FF;
    private static final int WHITE = 0xF0DAFF;

    private SovereignDragonEffects() {}

    public static void draw(Sink sink, SovereignDragonRules.Move move, double age, double clock,
                            MokeleMesh.Point muzzle, MokeleMesh.Point beamEnd) {
        // Moves whose duration is 0, such as WALK or REGAL, never pass this check, so nothing is
        // drawn for them.
        if (!Double.isFinite(age) || age < 0D || age >= SovereignDragonRules.duration(move)) return;
        SovereignDragonMesh.Pose pose = SovereignDragonMesh.pose(move, age, clock, false);
        if (move == SovereignDragonRules.Move.CLAW) {
            MokeleMesh.Point point = SovereignDragonMesh.clawContact();
            // A violet ground ring of radius 3 marks the strike spot from age 8 until the hit at
            // 24, the first tick of the claw's damage window.
            if (age >= 8 && age < 24)
                ring(sink, MokeleMesh.p(point.x(), 0.08D, point.z()), MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), 3D, 0.075D, VIOLET, 0.65F);
            double spent = age - 24D;
            // After the hit, a white ring grows and fades over 13 ticks while three slashes sweep
            // downward. At spent 5 the radius is 1.4 and alpha is about 0.62.
            if (spent >= 0D && spent < 13D) {
                float alpha = (float) (1D - spent / 13D);
                ring(sink, MokeleMesh.p(point.x(), 0.12D, point.z()), MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), 0.4D + spent * 0.2D, 0.15D, WHITE, alpha);
                for (int i = -1; i <= 1; i++)
                    line(sink, MokeleMesh.p(point.x() + i * 0.55D, 2.6D - spent * 0.12D, point.z() - 1.7D), MokeleMesh.p(point.x() + i * 0.55D, 0.2D, point.z() + 1D), 0.1D, WHITE, alpha);
            }
        }
        if (move == SovereignDragonRules.Move.BITE && age >= 17 && age < 27) {
            MokeleMesh.Point center = SovereignDragonMesh.mouth(move, age, clock);
            // Alpha follows half a sine wave over ages 17 to 27, peaking at 0.8 at age 22, inside
            // the bite's damage window of 20 to 25.
            float alpha = (float) (Math.sin(SovereignDragonRules.clamp((age - 17D) / 10D) * Math.PI) * 0.8D);
            for (int side : new int[] {-1, 1})
                line(sink, center.add(MokeleMesh.p(side * 1.4D, 0.8D, -3.3D)), center.add(MokeleMesh.p(side * 0.7D, 0D, 0D)), 0.1D, WHITE, alpha);
        }
        if (move == SovereignDragonRules.Move.TAIL && age >= 25 && age < 43) {
            // A ribbon of two quads joins the tail joints as posed three ticks earlier to where
            // they are now, giving a swept trail.
            SovereignDragonMesh.Pose before = SovereignDragonMesh.pose(move, Math.max(0D, age - 3D), clock, false);
            MokeleMesh.Point[] oldPath = {before.tail1(), before.tail2(), before.tail3()};
            MokeleMesh.Point[] newPath = {pose.tail1(), pose.tail2(), pose.tail3()};
            for (int i = 0; i < oldPath.length - 1; i++) quad(sink, oldPath[i], oldPath[i + 1], newPath[i + 1], newPath[i], VIOLET, 0.42F);
            line(sink, newPath[1], newPath[2], 0.13D, WHITE, 0.8F);
        }
        if (move == SovereignDragonRules.Move.BREATH) {
            MokeleMesh.Point center = SovereignDragonMesh.mouth(move, age, clock);
            if (age >= 12 && age < 36) {
                // During the gather, two crossed rings at the mouth grow smoothly from 0.15 to
                // 0.45 (violet) and to 0.7 of that (white).
                double gather = 0.15D + 0.3D * SovereignDragonRules.smooth((age - 12D) / 24D);
                ring(sink, center, MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 1, 0), gather, 0.1D, VIOLET, 0.8F);
                ring(sink, center, MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), gather * 0.7D, 0.08D, WHITE, 0.85F);
            }
            // The beam draws over the same ages 36 to 75 that Rules counts as damaging, and only
            // when both ends are given and more than 0.05 apart.
            if (age >= 36 && age < 76 && muzzle != null && beamEnd != null && beamEnd.sub(muzzle).length() > 0.05D) {
                // The core point sits 3 units from the muzzle, or at beamEnd if the beam is
                // shorter. There the tubes stop flaring and run at a constant radius.
                MokeleMesh.Point core = muzzle.lerp(beamEnd, Math.min(1D, 3D / beamEnd.sub(muzzle).length()));
                tube(sink, muzzle, core, 0.22D, 1.1D, VIOLET, 0.28F);
                tube(sink, core, beamEnd, 1.1D, 1.1D, VIOLET, 0.28F);
                tube(sink, muzzle, core, 0.1D, 0.34D, WHITE, 0.8F);
                tube(sink, core, beamEnd, 0.34D, 0.34D, WHITE, 0.8F);
                MokeleMesh.Point forward = beamEnd.sub(muzzle).unit();
                MokeleMesh.Point across = forward.cross(MokeleMesh.p(0, 1, 0)).unit();
                MokeleMesh.Point up = across.cross(forward).unit();
                double range = beamEnd.sub(muzzle).length();
                for (int i = 0; i < 12; i++) {
                    // Each of the 12 streaks advances 0.025 of the beam per tick, so a streak
                    // repeats every 40 ticks. Its orbit radius grows to 0.7 over the first 3
                    // units, and its length is range/12 capped at 1.5. For a 24-unit beam that
                    // length is 1.5.
                    double phase = (i / 12D + age * 0.025D) % 1D;
                    double spin = phase * 15D + age * 0.2D;
                    double width = 0.7D * Math.min(1D, phase * range / 3D);
                    MokeleMesh.Point at = muzzle.lerp(beamEnd, phase);
                    MokeleMesh.Point offset = across.scale(Math.cos(spin) * width).add(up.scale(Math.sin(spin) * width));
                    line(sink, at.add(offset), at.add(offset).add(forward.scale(Math.min(1.5D, range / 12D))), 0.09D, WHITE, 0.65F);
                }
                ring(sink, beamEnd, across, up, 1.25D, 0.12D, VIOLET, 0.7F);
            }
        }
        if ((move == SovereignDragonRules.Move.ROAR || move == SovereignDragonRules.Move.SUMMON) && age >= 12 && age < 40) {
            double spent = age - 12D;
            float alpha = (float) (1D - spent / 28D);
            // The shockwave rings are centred on the origin. The violet ring grows from radius 3
            // by 0.45 per tick and fades to zero over 28 ticks, and a thinner white ring starts 5
            // ticks later.
            ring(sink, MokeleMesh.p(0, 0.15D, 0), MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), 3D + spent * 0.45D, 0.17D, VIOLET, alpha);
            if (spent >= 5D)
                ring(sink, MokeleMesh.p(0, 0.3D, 0), MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), 2D + (spent - 5D) * 0.4D, 0.08D, WHITE, alpha * 0.7F);
        }
        // The landing ring grows from radius 1 to about 8.4 over ages 4 to 17, starting on tick 4,
        // the single damaging tick for LAND.
        if (move == SovereignDragonRules.Move.LAND && age >= 4 && age < 18)
            ring(sink, MokeleMesh.p(0, 0.12D, 0), MokeleMesh.p(1, 0, 0), MokeleMesh.p(0, 0, 1), 1D + (age - 4D) * 0.57D, 0.18D, VIOLET, (float) (1D - (age - 4D) / 14D));
        if (move == SovereignDragonRules.Move.DYING && age >= 35) {
            // The rays stay at full strength until age 175, then fade linearly to zero at age 200,
            // the end of DYING.
            double drain = SovereignDragonRules.clamp((200D - age) / 25D);
            for (int i = 0; i < 8; i++) {
                // Eight rays sit 45° apart and turn 0.008 radians per tick, and their rises cycle
                // through 4, 6 and 8.
                double ray = Math.PI * i / 4D + age * 0.008D;
                MokeleMesh.Point a = MokeleMesh.p(Math.cos(ray) * 2D, 3D, Math.sin(ray) * 2D);
                MokeleMesh.Point b = a.add(MokeleMesh.p(Math.cos(ray) * 4D, 4 + i % 3 * 2D, Math.sin(ray) * 4D));
                line(sink, a, b, 0.1D, VIOLET, (float) (0.55D * drain));
            }
        }
    }

    /**
     * Draws a flat band between radius-width and radius in the plane of u and v, as 32 quads of
     * π/16 each.
     */
    private static void ring(Sink sink, MokeleMesh.Point center, MokeleMesh.Point u, MokeleMesh.Point v,
                             double radius, double width, int color, float alpha) {
        for (int i = 0; i < 32; i++) {
            double a0 = Math.PI * i / 16D, a1 = Math.PI * (i + 1) / 16D;
            MokeleMesh.Point d0 = u.scale(Math.cos(a0)).add(v.scale(Math.sin(a0)));
            MokeleMesh.Point d1 = u.scale(Math.cos(a1)).add(v.scale(Math.sin(a1)));
            quad(sink, center.add(d0.scale(radius - width)), center.add(d0.scale(radius)),
                    center.add(d1.scale(radius)), center.add(d1.scale(radius - width)), color, alpha);
        }
    }

    /**
     * Draws an open eight-sided frustum whose radius changes from radius at start to tipRadius at
     * end. Near vertical, the cross product with world up would collapse, so the x axis is used
     * for across.
     */
    private static void tube(Sink sink, MokeleMesh.Point start, MokeleMesh.Point end,
                             double radius, double tipRadius, int color, float alpha) {
        if (end.sub(start).length() < 0.0000001D) return;
        MokeleMesh.Point forward = end.sub(start).unit();
        MokeleMesh.Point across = forward.cross(MokeleMesh.p(0, 1, 0)).unit();
        if (Math.abs(forward.y()) > 0.98D) across = MokeleMesh.p(1, 0, 0);
        MokeleMesh.Point up = across.cross(forward).unit();
        for (int i = 0; i < 8; i++) {
            double a0 = Math.PI * i / 4D, a1 = Math.PI * (i + 1) / 4D;
            MokeleMesh.Point d0 = across.scale(Math.cos(a0)).add(up.scale(Math.sin(a0)));
            MokeleMesh.Point d1 = across.scale(Math.cos(a1)).add(up.scale(Math.sin(a1)));
            quad(sink, start.add(d0.scale(radius)), start.add(d1.scale(radius)),
                    end.add(d1.scale(tipRadius)), end.add(d0.scale(tipRadius)), color, alpha);
        }
    }

    /**
     * Draws a flat ribbon of half-width width, widened along the horizontal perpendicular of the
     * line's direction.
     */
    private static void line(Sink sink, MokeleMesh.Point a, MokeleMesh.Point b, double width,
                             int color, float alpha) {
        MokeleMesh.Point forward = b.sub(a);
        if (forward.length() < 0.0000001D) return;
        MokeleMesh.Point side = forward.unit().cross(MokeleMesh.p(0, 1, 0)).unit().scale(width);
        quad(sink, a.add(side), a.sub(side), b.sub(side), b.add(side), color, alpha);
    }

    /**
     * Every shape ends up here, so the sink always receives vertices in groups of four, each group
     * being one quad.
     */
    private static void quad(Sink sink, MokeleMesh.Point a, MokeleMesh.Point b, MokeleMesh.Point c,
                             MokeleMesh.Point d, int color, float alpha) {
        for (MokeleMesh.Point point : new MokeleMesh.Point[] {a, b, c, d}) sink.vertex(point, color, alpha);
    }

    @FunctionalInterface
    public interface Sink { void vertex(MokeleMesh.Point point, int color, float alpha); }
}
