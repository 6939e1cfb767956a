/*
 * Holds the stateless timing, damage, move-choice and motion curves for the Sovereign fight.
 * Effects and mesh code read duration and the easing helpers, so the age windows here must match
 * their drawing windows.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

public final class SovereignDragonRules {
    public enum Move {
        REGAL, WALK, CLAW, BITE, TAIL, BREATH, CLIMB, PERCH, VAULT,
        LAND, RECOVER, ROAR, APPROACH, COIL, AIR, DYING, SUMMON
    }

    public static final int PERCH_SETTLE = 12, PERCH_LOOK = 20;
    /**
     * GROUND_WINDOW is the time the dragon must spend on the ground before choose may send it
     * climbing.
     */
    public static final int GROUND_WINDOW = 160, MAX_PERCH = 48, MAX_SUPPORT = 8, AIM_LOCK = 32;
    public static final double ARENA_RADIUS = 112D, WALK_SPEED = 0.27D, ENRAGED_SPEED = 0.34D;

    /**
     * Moves that are not listed return 0, and callers such as the effects code then treat every
     * age as out of range.
     */
    public static int duration(Move move) {
        return switch (move) {
            case CLAW -> 48;
            case BITE -> 44;
            case TAIL -> 54;
            case BREATH -> 100;
            case COIL -> 14;
            case LAND -> 42;
            case CLIMB -> 36;
            case PERCH -> 48;
            case VAULT -> 32;
            case SUMMON -> 56;
            case DYING -> 200;
            case RECOVER -> 36;
            case ROAR -> 48;
            default -> 0;
        };
    }

    public static boolean elevated(Move move) {
        return move == Move.CLIMB || move == Move.PERCH || move == Move.VAULT;
    }

    /**
     * Windows are inclusive except BREATH, which ends before 76 to match the beam's drawing
     * window. LAND damages on age 4 alone.
     */
    public static boolean damaging(Move move, int age) {
        return switch (move) {
            case CLAW -> age >= 24 && age <= 29;
            case BITE -> age >= 20 && age <= 25;
            case TAIL -> age >= 26 && age <= 40;
            case BREATH -> age >= 36 && age < 76;
            case LAND -> age == 4;
            default -> false;
        };
    }

    public static double damage(Move move) {
        return switch (move) {
            case CLAW, LAND -> 30D;
            case BITE -> 28D;
            case TAIL -> 24D;
            case BREATH -> 12D;
            default -> 0D;
        };
    }

    /**
     * Checks run in priority order. An exposed dragon (on the ground at least 160 and able to
     * climb) climbs when it is blocked, has a target above, has two or more attackers, or the
     * distance is beyond 24. Otherwise a target within 16 with facing below -0.25 gets TAIL.
     * Within 13, CLAW is chosen only under 7.5 on an even sequence, and BITE in all other cases.
     * Beyond that, BREATH is chosen up to 54 when not blocked, and WALK otherwise.
     */
    public static Move choose(double distance, double facing, boolean blocked, boolean above,
                              int attackers, boolean canClimb, int groundTime, int sequence) {
        boolean exposed = groundTime >= GROUND_WINDOW && canClimb;
        if (exposed && (blocked || above || attackers >= 2 || distance > 24D)) return Move.CLIMB;
        if (distance < 16D && facing < -0.25D) return Move.TAIL;
        if (distance < 13D) return distance < 7.5D && sequence % 2 == 0 ? Move.CLAW : Move.BITE;
        return distance <= 54D && !blocked ? Move.BREATH : Move.WALK;
    }

    public static double clamp(double value) { return Math.max(0D, Math.min(1D, value)); }

    /**
     * This is the smoothstep curve: inputs are clamped to 0..1, 0.5 maps to 0.5, and the slope is
     * flat at both ends.
     */
    public static double smooth(double value) {
        value = clamp(value);
        return value * value * (3D - 2D * value);
    }

    /**
     * The result rises from 0 to 1 over age 0 to windUp and falls back to 0 between start and end.
     */
    public static double envelope(double age, double windUp, double start, double end) {
        return smooth(age / windUp) * (1D - smooth((age - start) / (end - start)));
    }

    /**
     * The sweep runs smoothly from -24 at age 36 to +24 at age 76, passing 0 at age 56. It is
     * scaled by an envelope that is full by age 28 and fades to zero between ages 76 and 100.
     */
    public static double breathSweep(double age) {
        double tracking = smooth((age - 36D) / 40D);
        return (-24D + 48D * tracking) * envelope(age, 28D, 76D, 100D);
    }

    /**
     * This parabola peaks at 12 when amount is 0.5 and is 0 at both ends.
     */
    public static double leapHeight(double amount) { return 48D * clamp(amount) * (1D - clamp(amount)); }

    /**
     * The peak at the midpoint is 0.35·rise+4, but never below 6; a rise of 20 peaks at 11.
     */
    public static double pillarArc(double rise, double amount) {
        amount = clamp(amount);
        return Math.max(6D, rise * 0.35D + 4D) * 4D * amount * (1D - amount);
    }

    /**
     * Descends quadratically from start to floor and adds a hump of 6·a(1−a), which is 1.5 at the
     * midpoint. It reaches floor exactly at amount 1.
     */
    public static double diveY(double start, double floor, double amount) {
        amount = clamp(amount);
        return start + (floor - start) * amount * amount + 6D * amount * (1D - amount);
    }

    private SovereignDragonRules() {}
}
