/*
 * Turns a boss move and its current age into flat, translucent geometry for telegraphs and
 * effects, pushing every shape to a caller-supplied Sink as groups of four vertices. draw and
 * drawLeap pick shapes by move and by phase, which is the windup, the time after it, or the time
 * after landing. They build those shapes from mid-level helpers such as warnings, sectors, pillars
 * and jets. Those helpers reduce to arcs, tubes and ribbons, and each of these ends in quad. No
 * state is kept between calls, so the output depends only on the arguments. The minimal flag
 * lowers segment counts and drops some decorative layers.
 */
package net.mcreator.akashiclibrary.boss.geyser;

import java.util.List;

/// Pure ribbon, ring, tube and quad topology for Geyser's custom effects.
public final class GeyserEffectGeometry {
    /** RGB effect colors. */
    public static final int WARN = 0xFFA33B;
    public static final int HOT = 0xFFE4A2;
    public static final int WATER = 0x20DDEB;
    public static final int WHITE = 0xE6FFFF;

    /**
     * Immutable vector value; add and scale return new points and never modify the receiver.
     */
    public record Point(double x, double y, double z) {
        public Point add(Point o) { return new Point(x + o.x, y + o.y, z + o.z); }
        public Point scale(double s) { return new Point(x * s, y * s, z * s); }
    }

    /**
     * Receives vertices in runs of four, each run being one quad's corners in order around its
     * edge; rgb carries no alpha byte, and opacity comes separately.
     */
    @FunctionalInterface
    public interface Sink { void vertex(double x, double y, double z, int rgb, float alpha); }

    /**
     * Origin used as the eruption warning centre and as the fallback result of normalized; ribbon
     * compares against it with equals to detect a degenerate direction.
     */
    private static final Point ZERO = new Point(0, 0, 0);

    private GeyserEffectGeometry() {}

    /**
     * Lane 2 points straight along +z, and each lane step turns by half of acos(0.8), so lanes 0
     * to 4 span exactly the STEAM sector's half-angle; lane 0 gives phi = -acos(0.8), so x =
     * -0.6*10 = -6 and z = 0.8*10 = 8.
     */
    public static Point steamEnd(int lane) {
        double phi = (lane - 2) * Math.acos(0.8) / 2.0;
        return new Point(Math.sin(phi) * 10.0, 1.15, Math.cos(phi) * 10.0);
    }

    /// Emits the telegraphs and effects of `move` at `age`, or nothing outside
    /// the move's duration or while idle.
    public static void draw(Sink out, GeyserPattern.Move move, float age,
                            List<Point> marks, List<Point> steamEnds, boolean minimal) {
        if (!Float.isFinite(age) || age < 0 || age >= move.duration() || move == GeyserPattern.Move.IDLE) return;
        int sides = minimal ? 24 : 48;
        // Windup progress from 0 to 1, with a zero windup treated as no ramp to avoid dividing by
        // zero; windup 20 at age 5 gives 0.25.
        float prep = move.windup == 0 ? 0f : Math.min(1f, age / move.windup);
        // Negative throughout the windup, so the post >= 0 checks below hold off each effect until
        // the windup ends.
        float post = age - move.windup;
        boolean active = GeyserAnimation.active(move, age);

        // Area telegraphs are drawn during the windup.
        if (age < move.windup) {
            switch (move) {
            // Sector half-angles are acos(c), so an edge lies where the cosine of the angle from
            // the heading equals c; heading 0 faces +z and heading PI (TAIL) faces -z.
            case BITE -> sector(out, 3.4, Math.acos(0.65), 0, prep, sides);
            case TAIL -> sector(out, 4.2, Math.acos(-0.15), Math.PI, prep, sides);
            case STEAM -> sector(out, 10.0, Math.acos(0.8), 0, prep, sides);
            case CHARGE -> lane(out, prep, minimal);
            case ERUPTION -> {
                warning(out, ZERO, 7.5, prep, sides);
                for (int i = 0; i < 4; i++) {
                    // Four pillars sit 90 degrees apart at radius 0.7 and the whole group turns
                    // slowly as age grows; the per-pillar age offset desynchronises their bands.
                    double a = i * Math.PI / 2.0 + age * 0.035;
                    Point p = new Point(Math.sin(a) * 0.7, 1.7, Math.cos(a) * 0.7);
                    pillar(out, p, 0.05 + 0.12 * prep, 0.3 + 0.9 * prep, 0.5f * prep, age + i * 3, minimal);
                }
            }
            default -> { }
            }
        }

        switch (move) {
        case BITE -> {
            // The bite slash lives for 10 age units after the windup, and k fades linearly from 1
            // to 0 over that span.
            if (post >= 0 && post < 10) {
                float k = 1.0f - post / 10.0f;
                slash(out, new Point(0, 0.9, 2.65), 1.25, 0.11, k, minimal);
                ring(out, new Point(0, 0.1, 2.6), 0.25 + post * 0.08, 0.07, WHITE, k * 0.7f, sides);
            }
        }
        case TAIL -> {
            if (post >= 0 && post < 12) {
                float k = 1.0f - post / 12.0f;
                // Arcs are centred on PI, behind the body, and span 1.7 radians each way; the
                // optional third arc is slightly narrower and lower.
                arc(out, new Point(0, 0.42, 0), 3.95, 0.25, Math.PI - 1.7, Math.PI + 1.7, WATER, 0.6f * k, sides);
                arc(out, new Point(0, 0.45, 0), 4.04, 0.055, Math.PI - 1.7, Math.PI + 1.7, WHITE, 0.95f * k, sides);
                if (!minimal) arc(out, new Point(0, 0.32, 0), 3.6, 0.10, Math.PI - 1.5, Math.PI + 1.5, WATER, 0.3f * k, sides);
            }
        }
        case STEAM -> {
            // At most five jets are drawn, one per supplied end, even if more ends are given; the
            // 1.7 age offset staggers their streaks.
            if (active) for (int i = 0; i < Math.min(5, steamEnds.size()); i++)
                jet(out, new Point(0, 1.05, 2.05), steamEnds.get(i), age + i * 1.7f, minimal);
        }
        case CHARGE -> {
            if (active) for (int side : new int[]{-1, 1}) {
                jet(out, new Point(side * 1.2, 0.5, -1.2), new Point(side * 1.7, 0.35, -3.6), age, minimal);
                for (int i = 0; i < (minimal ? 2 : 4); i++) {
                    // Because age is non-negative here, the remainder lies in [0, 3.2), so each
                    // streak slides from z = -1 back to just past -4.2 and wraps; the i * 0.7
                    // offset spaces the streaks out.
                    double z = -1.0 - ((age * 0.75 + i * 0.7) % 3.2);
                    ribbon(out, new Point(side * 1.8, 0.12, z), new Point(side * 1.8, 0.12, z - 0.65), 0.06, WATER, 0.7f);
                }
            }
        }
        case ERUPTION -> {
            if (post >= 0 && post < move.active) {
                // smooth receives an input that runs from -1/3 at post 0 to 1 at post 12.
                float k = 1.0f - GeyserAnimation.smooth((post - 3.0f) / 9.0f);
                // Radius grows 1.1 per age unit from 1.5 and stops at 7.5 (reached near post
                // 5.45), matching the radius of the eruption warning.
                double r = Math.min(7.5, 1.5 + post * 1.1);
                // Twice the segment count, since this ring is much larger than most.
                ring(out, new Point(0, 0.18, 0), r, 0.28, WATER, 0.65f * k, sides * 2);
                ring(out, new Point(0, 0.2, 0), r, 0.055, WHITE, 0.95f * k, sides * 2);
                pillar(out, new Point(0, 1.5, 0), 1.25, 3.7, k, post, minimal);
                if (!minimal) for (int i = 0; i < 6; i++) {
                    double a = i * Math.PI / 3.0;
                    Point from = new Point(Math.sin(a) * 0.7, 1.7, Math.cos(a) * 0.7);
                    Point to = new Point(Math.sin(a) * 5.8, 2.0 + Math.sin(post * 0.25) * 0.5, Math.cos(a) * 5.8);
                    // Spray jets appear only for the first 8 units of the active phase and always
                    // use the reduced detail.
                    if (post < 8) jet(out, from, to, post + i, true);
                }
            }
        }
        case GEYSERS -> {
            // At most six marks are used, and each erupts 6 units after the previous one; with
            // windup W, mark 2 erupts at age W + 12.
            for (int i = 0; i < Math.min(6, marks.size()); i++) {
                Point p = marks.get(i);
                float local = age - (move.windup + i * 6);
                if (local < 0) {
                    // The progress term simplifies to age / (W + 6i), so the shrinking inner ring
                    // closes fully just as that mark erupts.
                    warning(out, p, 1.05, Math.max(0, 1 + local / (move.windup + i * 6)), sides);
                    brackets(out, p, 1.15, WARN, 0.85f);
                } else if (local < 14) {
                    // Each mark's eruption lasts 14 units from its own start, and fading is driven
                    // by local time rather than the move's age.
                    float k = 1.0f - GeyserAnimation.smooth((local - 4.0f) / 10.0f);
                    pillar(out, p, 0.78, 4.0, k, local, minimal);
                    ring(out, p.add(new Point(0, 0.06, 0)), 0.4 + Math.min(0.75, local * 0.15), 0.12, WHITE, 0.8f * k, sides);
                }
            }
        }
        case VENTING -> {
            // The first factor ramps linearly to 1 over the first 5 units; the second is a fade
            // term driven from age 75 over 25 units, and the two are multiplied.
            float k = Math.min(1.0f, age / 5.0f) * (1.0f - GeyserAnimation.smooth((age - 75.0f) / 25.0f));
            for (int side : new int[]{-1, 1}) pillar(out, new Point(side * 0.46, 2.0, 0.05), 0.12, 0.85, k * 0.22f, age + side * 3, true);
        }
        default -> { }
        }
    }

    /// Draws the leap's landing warning, the windup and airborne jets around
    /// `body`, and the impact rings at `landing` when `outcome` is 1. Nothing
    /// is drawn without a landing point or body position.
    public static void drawLeap(Sink out, float age, Point landing, Point body, int outcome, boolean minimal) {
        GeyserPattern.Move move = GeyserPattern.Move.LEAP;
        // A negative outcome, missing endpoints or an age outside the move's duration draw
        // nothing.
        if (landing == null || body == null || outcome < 0 || !Float.isFinite(age)
                || age < 0 || age >= move.duration()) return;

        int sides = minimal ? 24 : 48;
        // Counts from landing, which is the end of the active phase, so it is negative during both
        // windup and flight.
        float post = age - move.windup - move.active;
        // The landing warning stays up until touchdown, and its progress runs over the windup and
        // flight together.
        if (post < 0) warning(out, landing, GeyserLeap.RADIUS, Math.min(1f, age / (move.windup + move.active)), sides);

        if (age < move.windup) {
            // Windup pillars use fixed local positions, while the airborne jets below follow body
            // and trail toward -z.
            for (int side : new int[]{-1, 1}) pillar(out, new Point(side * 0.6, 1.8, 0), 0.12, 0.7,
                    0.5f * Math.min(1f, age / move.windup), age, true);
        } else if (post < 0) {
            for (int side : new int[]{-1, 1}) jet(out, body.add(new Point(side * 0.5, 0.65, -0.4)),
                    body.add(new Point(side * 0.9, 0.45, -2.1)), age + side, minimal);
        }

        // Impact rings and pillars appear only when outcome is exactly 1, and only during the
        // recovery span.
        if (outcome == 1 && post >= 0 && post < move.recovery) {
            float k = 1.0f - GeyserAnimation.smooth(post / move.recovery);
            ring(out, landing.add(new Point(0, 0.12, 0)), GeyserLeap.RADIUS, 0.13, WATER, 0.8f * k, sides);
            ring(out, landing.add(new Point(0, 0.14, 0)), GeyserLeap.RADIUS, 0.04, WHITE, 0.95f * k, sides);
            for (int i = 0; i < (minimal ? 4 : 6); i++) {
                // Pillars are spaced evenly around a 1.9 circle: four in minimal mode, six
                // otherwise.
                double a = i * Math.PI * 2 / (minimal ? 4 : 6);
                pillar(out, landing.add(new Point(Math.sin(a) * 1.9, 0.05, Math.cos(a) * 1.9)),
                        0.22, 2.7, k, post + i * 0.3f, minimal);
            }
        }
    }

    private static void warning(Sink out, Point center, double radius, float progress, int sides) {
        // Layers sit at slightly increasing heights so they do not share one plane; the third ring
        // shrinks from the full radius to 0.35 of it as progress reaches 1.
        ring(out, center.add(new Point(0, 0.07, 0)), radius, 0.075, WARN, 0.78f, sides);
        ring(out, center.add(new Point(0, 0.08, 0)), radius, 0.023, HOT, 0.9f, sides);
        ring(out, center.add(new Point(0, 0.09, 0)), radius * (1.0 - 0.65 * progress), 0.045, HOT, 0.25f + 0.5f * progress, sides);
        // Eight tick marks, 45 degrees apart, cover the outer 14% of the radius.
        for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4.0;
            Point u = new Point(Math.sin(a), 0, Math.cos(a));
            ribbon(out, center.add(u.scale(radius * 0.86)).add(new Point(0, 0.09, 0)),
                    center.add(u.scale(radius)).add(new Point(0, 0.09, 0)), 0.035, WARN, 0.85f);
        }
    }

    /**
     * Always centred at the origin; the inner HOT arc sweeps outward from 0.3 to 1.0 of the radius
     * as progress grows.
     */
    private static void sector(Sink out, double radius, double half, double heading, float progress, int sides) {
        Point center = new Point(0, 0.07, 0);
        arc(out, center, radius, 0.085, heading - half, heading + half, WARN, 0.8f, sides);
        arc(out, center, radius, 0.025, heading - half, heading + half, HOT, 0.95f, sides);
        for (int side : new int[]{-1, 1}) {
            double a = heading + side * half;
            Point p = new Point(Math.sin(a) * radius, 0.08, Math.cos(a) * radius);
            ribbon(out, center, p, 0.055, WARN, 0.75f);
        }
        arc(out, center.add(new Point(0, 0.015, 0)), radius * (0.3 + 0.7 * progress), 0.04,
                heading - half, heading + half, HOT, 0.25f + 0.4f * progress, sides);
    }

    private static void lane(Sink out, float progress, boolean minimal) {
        // Two rails at x = ±1.9 run from z = 1 to 12.3, and the chevrons between them point toward
        // +z.
        for (int side : new int[]{-1, 1}) ribbon(out, new Point(side * 1.9, 0.09, 1.0),
                new Point(side * 1.9, 0.09, 12.3), 0.07, WARN, 0.85f);
        int count = minimal ? 3 : 5;
        for (int i = 0; i < count; i++) {
            // Chevron bases fall at z = 2.3, 4.3, 6.3 and so on, each with its tip 0.9 further
            // along z.
            double z = 2.3 + i * 2;
            Point head = new Point(0, 0.1, z + 0.9);
            ribbon(out, new Point(-0.65, 0.1, z), head, 0.07, HOT, 0.3f + 0.55f * progress);
            ribbon(out, new Point(0.65, 0.1, z), head, 0.07, HOT, 0.3f + 0.55f * progress);
        }
    }

    private static void brackets(Sink out, Point at, double half, int rgb, float alpha) {
        // Draws four L-shaped corners at ±half, each arm 0.4 long and pointing back toward the
        // centre.
        for (int x : new int[]{-1, 1}) for (int z : new int[]{-1, 1}) {
            Point p = at.add(new Point(x * half, 0.08, z * half));
            ribbon(out, p, p.add(new Point(0.4 * -x, 0, 0)), 0.045, rgb, alpha);
            ribbon(out, p, p.add(new Point(0, 0, 0.4 * -z)), 0.045, rgb, alpha);
        }
    }

    private static void pillar(Sink out, Point at, double radius, double height, float fade, float age, boolean minimal) {
        // The pillar's top height is scaled by rise, which is 0.65 plus 0.35 times smooth of half
        // the age.
        double rise = 0.65 + 0.35 * GeyserAnimation.smooth(age / 2.0f);
        Point top = at.add(new Point(0, height * rise, 0));
        // An outer water tube tapers from 0.75 to 0.4 of the radius, and a thinner white core sits
        // inside it.
        tube(out, at, top, radius * 0.75, radius * 0.4, WATER, 0.16f * fade, minimal ? 8 : 12);
        tube(out, at, top, radius * 0.32, radius * 0.13, WHITE, 0.48f * fade, minimal ? 6 : 10);
        int bands = minimal ? 2 : 4;
        for (int i = 0; i < bands; i++) {
            // Bands climb 0.15 per age unit and wrap at the top; with height 4, four bands and age
            // 10, the offset is 1.5, giving y = 1.5, 2.5, 3.5 and 0.5.
            double y = ((age * 0.15 + i * height / bands) % height);
            // Band radius narrows linearly with height, from 0.9 of the radius at the base to 0.45
            // at the top.
            ring(out, at.add(new Point(0, y, 0)), radius * (0.9 - 0.45 * y / height), 0.055,
                    i % 2 == 0 ? WHITE : WATER, 0.7f * fade, minimal ? 16 : 24);
        }
        if (!minimal) for (int i = 0; i < 6; i++) {
            double a = i * Math.PI / 3.0 + age * 0.11;
            Point from = at.add(new Point(Math.sin(a) * radius, 0.15, Math.cos(a) * radius));
            Point to = at.add(new Point(Math.sin(a + 0.45) * radius * 0.5, height * 0.85,
                    Math.cos(a + 0.45) * radius * 0.5));
            ribbon(out, from, to, 0.035, WHITE, 0.6f * fade);
        }
    }

    private static void jet(Sink out, Point from, Point to, float age, boolean minimal) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Jets shorter than 0.08 are skipped entirely.
        if (length < 0.08) return;
        // The jet widens from its start toward its end.
        tube(out, from, to, 0.16, 0.34, WATER, 0.17f, minimal ? 6 : 10);
        tube(out, from, to, 0.055, 0.11, WHITE, 0.62f, minimal ? 6 : 8);
        Point delta = new Point(dx, dy, dz);
        for (int i = 0; i < (minimal ? 2 : 4); i++) {
            // Streak heads travel 0.13 of the path per age unit, each streak trailing 0.14 of the
            // length behind it and clipped at the start; at age 5 the first streak spans t = 0.51
            // to 0.65.
            double t = (age * 0.13 + i * 0.25) % 1.0;
            Point center = from.add(delta.scale(t));
            Point tail = from.add(delta.scale(Math.max(0, t - 0.14)));
            ribbon(out, tail, center, 0.08, WHITE, 0.9f);
        }
    }

    private static void slash(Sink out, Point at, double radius, double width, float fade, boolean minimal) {
        int n = minimal ? 12 : 24;
        for (int i = 0; i < n; i++) {
            // Sweeps the angle from -2.5 to 2.5 radians in n steps, tracing two curves mirrored in
            // y (side ±1) and flattened to 0.35 of the radius.
            double a0 = -2.5 + 5.0 * i / n;
            double a1 = -2.5 + 5.0 * (i + 1) / n;
            for (int side : new int[]{-1, 1}) {
                Point p0 = new Point(Math.sin(a0) * radius, side * Math.cos(a0) * radius * 0.35, 0);
                Point p1 = new Point(Math.sin(a1) * radius, side * Math.cos(a1) * radius * 0.35, 0);
                // Each strip lies in the x-y plane at the z of at, and is thickened upward by
                // width.
                quad(out, at.add(p0), at.add(p1), at.add(p1.add(new Point(0, width, 0))),
                        at.add(p0.add(new Point(0, width, 0))), WHITE, 0.85f * fade);
            }
        }
    }

    private static void tube(Sink out, Point from, Point to, double r0, double r1, int rgb, float alpha, int sides) {
        Point axisVector = new Point(to.x - from.x, to.y - from.y, to.z - from.z);
        double length = Math.sqrt(axisVector.x * axisVector.x + axisVector.y * axisVector.y
                + axisVector.z * axisVector.z);
        if (length < 0.001) return;
        Point forward = axisVector.scale(1.0 / length);
        // Side is the horizontal perpendicular of the axis; when the axis is nearly vertical that
        // vector nears zero, so the x axis is used instead.
        Point side = Math.abs(forward.y) > 0.95 ? new Point(1, 0, 0) : normalized(new Point(forward.z, 0, -forward.x));
        // up is the cross product forward × side, which completes the frame that the cross-section
        // circle is drawn in.
        Point up = new Point(forward.y * side.z - forward.z * side.y,
                forward.z * side.x - forward.x * side.z,
                forward.x * side.y - forward.y * side.x);
        for (int i = 0; i < sides; i++) {
            double a0 = i * Math.PI * 2 / sides;
            double a1 = (i + 1) * Math.PI * 2 / sides;
            Point d0 = side.scale(Math.cos(a0)).add(up.scale(Math.sin(a0)));
            Point d1 = side.scale(Math.cos(a1)).add(up.scale(Math.sin(a1)));
            // Each quad covers one angular step, using radius r0 at from and r1 at to, so the
            // result is a cone frustum.
            quad(out, from.add(d0.scale(r0)), to.add(d0.scale(r1)), to.add(d1.scale(r1)),
                    from.add(d1.scale(r0)), rgb, alpha);
        }
    }

    private static Point normalized(Point p) {
        double l = Math.sqrt(p.x * p.x + p.y * p.y + p.z * p.z);
        // Near-zero vectors return ZERO instead of being divided by a tiny length.
        return l < 1e-9 ? ZERO : p.scale(1.0 / l);
    }

    private static void ring(Sink out, Point at, double radius, double width, int rgb, float alpha, int sides) {
        arc(out, at, radius, width, 0, Math.PI * 2, rgb, alpha, sides);
    }

    private static void arc(Sink out, Point at, double radius, double width, double from, double to, int rgb, float alpha, int sides) {
        for (int i = 0; i < sides; i++) {
            // Angles are measured from +z toward +x (sin gives x, cos gives z); the band spans
            // radius ± width, so width is a half-width.
            double a = from + (to - from) * i / sides;
            double b = from + (to - from) * (i + 1) / sides;
            Point ua = new Point(Math.sin(a), 0, Math.cos(a));
            Point ub = new Point(Math.sin(b), 0, Math.cos(b));
            quad(out, at.add(ua.scale(radius - width)), at.add(ua.scale(radius + width)),
                    at.add(ub.scale(radius + width)), at.add(ub.scale(radius - width)), rgb, alpha);
        }
    }

    private static void ribbon(Sink out, Point from, Point to, double width, int rgb, float alpha) {
        Point direction = new Point(to.x - from.x, to.y - from.y, to.z - from.z);
        // The offset is horizontal and perpendicular to the segment; a vertical segment gives a
        // zero offset and falls back to the x axis.
        Point sideways = normalized(new Point(direction.z, 0, -direction.x)).scale(width);
        if (sideways.equals(ZERO)) sideways = new Point(width, 0, 0);
        quad(out, from.add(sideways), to.add(sideways), to.add(sideways.scale(-1)),
                from.add(sideways.scale(-1)), rgb, alpha);
    }

    private static void quad(Sink out, Point a, Point b, Point c, Point d, int rgb, float alpha) {
        // Fully faded shapes emit no vertices, so the Sink never sees zero-alpha quads.
        if (alpha <= 0) return;
        out.vertex(a.x, a.y, a.z, rgb, alpha);
        out.vertex(b.x, b.y, b.z, rgb, alpha);
        out.vertex(c.x, c.y, c.z, rgb, alpha);
        out.vertex(d.x, d.y, d.z, rgb, alpha);
    }
}
