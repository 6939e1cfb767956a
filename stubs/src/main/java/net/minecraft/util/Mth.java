// Stand-in for Minecraft's net.minecraft.util.Mth: called members only.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180F;
    public static final float RAD_TO_DEG = 180F / PI;

    private Mth() {
    }

    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floor(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int ceil(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int ceil(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static long clamp(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    /**
     * This takes the exact sine in double and narrows it, while the game's Mth.sin reads a
     * precomputed lookup table, so low digits can differ.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    /**
     * This is exact like sin above, where the game reads the same lookup table.
     */
    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static double square(double value) {
        return value * value;
    }

    public static float square(float value) {
        return value * value;
    }

    public static float wrapDegrees(float value) {
        float f = value % 360F;
        if (f >= 180F) f -= 360F;
        if (f < -180F) f += 360F;
        return f;
    }

    public static double wrapDegrees(double value) {
        double d = value % 360D;
        if (d >= 180D) d -= 360D;
        if (d < -180D) d += 360D;
        return d;
    }

    public static int wrapDegrees(int value) {
        int i = value % 360;
        if (i >= 180) i -= 360;
        if (i < -180) i += 360;
        return i;
    }

    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    public static float degreesDifference(float a, float b) {
        return wrapDegrees(b - a);
    }

    public static float approach(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? clamp(value + step, value, target) : clamp(value - step, target, value);
    }

    public static float approachDegrees(float value, float target, float step) {
        float diff = degreesDifference(value, target);
        return approach(value, value + diff, step);
    }

    /**
     * This calls Math.atan2 directly, while the game's Mth.atan2 uses its own table-based
     * approximation, so angles can differ by tiny amounts.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double length(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public static int positiveModulo(int a, int b) {
        return Math.floorMod(a, b);
    }

    public static float inverseLerp(float value, float start, float end) {
        return (value - start) / (end - start);
    }

    public static double inverseLerp(double value, double start, double end) {
        return (value - start) / (end - start);
    }

    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static float nextFloat(RandomSource random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public static double nextDouble(RandomSource random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    // Production (SRG) names of the members above.
    public static int m_14107_(double value) { return floor(value); }
    public static float m_14036_(float value, float min, float max) { return clamp(value, min, max); }
    public static double m_14008_(double value, double min, double max) { return clamp(value, min, max); }
    public static int m_14045_(int value, int min, int max) { return clamp(value, min, max); }
    public static float m_14179_(float delta, float start, float end) { return lerp(delta, start, end); }
    public static float m_14189_(float delta, float start, float end) { return rotLerp(delta, start, end); }
    public static double m_14175_(double value) { return wrapDegrees(value); }
    public static float m_14148_(float value, float target, float step) { return approachDegrees(value, target, step); }
}
