package net.mcreator.akashiclibrary.boss.geyser;

/// Deterministic body path for Geyser's leap.
public final class GeyserLeap {
    /// Maximum launch distance.
    public static final double MAX_RANGE = 18.0;
    /// Peak height of the leap arc above the straight line between endpoints.
    public static final double HEIGHT = 5.5;
    /// Landing ring radius.
    public static final double RADIUS = 2.6;

    public record Point(double x, double y, double z) { }

    private GeyserLeap() { }

    public static Point at(Point from, Point to, double progress) {
        // Non-finite progress yields the start point, and other values are clamped to 0..1.
        double t = Double.isFinite(progress) ? Math.max(0.0, Math.min(1.0, progress)) : 0.0;
        return new Point(from.x + (to.x - from.x) * t,
                from.y + (to.y - from.y) * t + 4.0 * HEIGHT * t * (1.0 - t),
                from.z + (to.z - from.z) * t);
    }

    /// Maps the active phase to 0..1; earlier ticks give 0, later ticks 1.
    public static double progress(double age) {
        GeyserPattern.Move move = GeyserPattern.Move.LEAP;
        return Math.max(0.0, Math.min(1.0, (age - move.windup) / move.active));
    }

    public static boolean airborne(GeyserPattern.Move move, int age) {
        // This is true for windup <= age < windup + active. At the last tick, progress already
        // reads 1 but this is false.
        return move == GeyserPattern.Move.LEAP
                && age >= move.windup && age < move.windup + move.active;
    }
}
