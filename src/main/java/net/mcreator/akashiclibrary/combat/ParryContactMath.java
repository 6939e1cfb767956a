/*
 * Computes where an incoming hit meets a box around a defender's upper body, returning null for
 * non-finite or degenerate input.
 */
package net.mcreator.akashiclibrary.combat;

public final class ParryContactMath {
    public record Point(double x, double y, double z) {
    }

    private ParryContactMath() {
    }

    /** Point on a box around the defender's upper body facing the source, or null for invalid input. */
    public static Point surface(double x, double y, double z, double width, double height,
                                double sourceX, double sourceY, double sourceZ) {
        if (!finite(x, y, z, width, height, sourceX, sourceY, sourceZ) || width <= 0 || height <= 0) return null;
        double cy = y + height * 0.68;
        double dx = sourceX - x;
        double dy = sourceY - cy;
        double dz = sourceZ - z;
        if (!finite(dx, dy, dz) || dx * dx + dy * dy + dz * dz < 1.0e-8) return null;
        double horizontal = width * 0.5 + 0.35;
        double vertical = height * 0.30;
        // Dividing by the largest per-axis ratio places the point on the box face. For example,
        // width 0.6 gives a half-width of 0.65; a source 3 blocks along x at centre height gives
        // distance ≈4.615 and an x offset of 0.65.
        double distance = Math.max(Math.abs(dx) / horizontal,
                Math.max(Math.abs(dy) / vertical, Math.abs(dz) / horizontal));
        if (!Double.isFinite(distance) || distance <= 0.0) return null;
        return new Point(x + dx / distance, cy + dy / distance, z + dz / distance);
    }

    public static boolean finite(double... values) {
        for (double value : values) if (!Double.isFinite(value)) return false;
        return true;
    }
}
