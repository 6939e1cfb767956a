/*
 * Holds the chupacabra's server-side combat numbers and small helpers. These cover per-move tick
 * timings, damage and heal factors, the pounce arc, and the mapping from a combat Move and its age
 * onto a choreography Scene and tick, so the drawn pose follows server state. visualFrame grounds
 * the model using only the vertices it rests on.
 */
package net.mcreator.akashiclibrary.boss.chupacabra;

import java.util.List;

import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;

/** Shared server outcomes and equations. */
public final class ChupacabraCombat {
    /**
     * All timings are in ticks. POUNCE_TELL + FLIGHT = LAND (22 + 18 = 40), and STAGGER lasts 44
     * ticks.
     */
    public static final int POUNCE_TELL = 22, FLIGHT = 18, LAND = 40, POUNCE_END = 60;
    public static final int BITE_TELL = 20, BITE_HIT = 26, BITE_END = 46;
    public static final int SPINE_FIRE = 26, SPINE_END = 60;
    public static final int STAGGER = 20 + 24, RECOVER = 16;
    public static final double ATTACK = 28.72;
    public static final double BITE_FACTOR = 0.90;
    public static final double SPINE_FACTOR = .70;
    public static final double HEAL_FRACTION = .5;
    public static final double HEAL_CAP = 12.0;
    public static final double HEALTH = 600.0;
    public static final double ARMOR = 10.0, EXPOSED = 1.35, MAX_STEP = 1.8, LEAP_HEIGHT = 2.5, MAX_RANGE = 16.0, LAND_RADIUS = 1.9;

    private ChupacabraCombat() {}

    public enum Move { STALK, POUNCE, BITE, SPINES, STAGGER, RECOVER, SUMMON }

    public static double healing(double before, double after, double paid) {
        // Any non-finite input yields no healing.
        if (!Double.isFinite(before + after + paid)) return 0.0;
        // A share of the health lost, limited by what is left of the configured cap after earlier heals.
        return Math.min(Math.max(0, LibraryMobCombatConfig.value("akashic_library:chupacabra", "healingCap", 12.0) - paid),
            Math.max(0, before - after) * LibraryMobCombatConfig.value("akashic_library:chupacabra", "healingFraction", .5));
    }

    /**
     * Interpolates linearly from start to landing and adds a sine arc of height 2.5 that peaks at
     * t = .5. Clamping t means ages outside the flight return the endpoints.
     */
    public static ChupacabraMesh.Point leap(ChupacabraMesh.Point from, ChupacabraMesh.Point landing, double t) {
        t = ChupacabraChoreography.clamp(t);
        return from.lerp(landing, t).add(ChupacabraMesh.p(0, Math.sin(Math.PI * t) * LEAP_HEIGHT, 0));
    }

    public static boolean airborne(Move move, int age) {
        // True for ages 22 through 39.
        return move == Move.POUNCE && age >= POUNCE_TELL && age < LAND;
    }

    public static ChupacabraChoreography.Scene scene(Move move) {
        return switch (move) {
            case POUNCE -> ChupacabraChoreography.Scene.POUNCE;
            case BITE -> ChupacabraChoreography.Scene.BITE;
            // SUMMON reuses the SPINES animation, and STAGGER and RECOVER reuse PARRIED.
            case SPINES, SUMMON -> ChupacabraChoreography.Scene.SPINES;
            case STAGGER, RECOVER -> ChupacabraChoreography.Scene.PARRIED;
            default -> ChupacabraChoreography.Scene.STALK;
        };
    }

    /** Map a move's age onto its scene timeline. */
    public static double animationAge(Move move, double age, double stalkTick) {
        return switch (move) {
            case STALK -> stalkTick;
            case POUNCE, BITE, SPINES -> age;
            // STAGGER starts at scene tick 26, the parry moment. RECOVER squeezes its 16 ticks
            // into 80 to 100, so age 8 maps to 90. SUMMON slows its first 32 ticks onto 0 to 26
            // (age 16 maps to 13), then maps the next 24 ticks onto 26 to 60.
            case STAGGER -> 26 + age;
            case RECOVER -> 80 + age * 20 / RECOVER;
            case SUMMON -> age < 32 ? age * 26 / 32 : 26 + (age - 32) * 34 / 24;
        };
    }

    /** Grounded transform for the current move, facing the given yaw. */
    public static ChupacabraChoreography.Frame visualFrame(Move move, double age, double stalkTick,
                                                           double yaw, boolean attention) {
        ChupacabraChoreography.Scene scene = scene(move);
        double scene_age = animationAge(move, age, stalkTick);
        // Passed as vertex's attention flag, so the frozen rest pose is used only when stalking
        // without attention.
        boolean idle = move == Move.STALK && !attention;
        double low = Double.POSITIVE_INFINITY;
        var unit = new ChupacabraChoreography.Frame(ChupacabraMesh.p(0, 0, 0), 0, 0, 0);
        // Only the support vertices are sampled to find the lowest point.
        for (var support : SUPPORT_VERTICES)
            low = Math.min(low,
                ChupacabraChoreography.vertex(support.point(), support.part(), scene, scene_age, idle, unit).y());
        // x and z stay 0 and pitch and roll stay 0; only the vertical lift and the given yaw are
        // set.
        return new ChupacabraChoreography.Frame(ChupacabraMesh.p(0, .025 - low, 0), yaw, 0, 0);
    }

    // Hand, foot and tail-tip vertices the body rests on.
    private static final List<PointAndPart> SUPPORT_VERTICES = ChupacabraMesh.faces().stream()
        .filter(face -> switch (face.part()) { case HAND_L, HAND_R, FOOT_L, FOOT_R, TAIL_TIP -> true; default -> false; })
        .flatMap(face -> face.points().stream().map(point -> new PointAndPart(point, face.part())))
        .distinct().toList();

    private record PointAndPart(ChupacabraMesh.Point point, ChupacabraMesh.Part part) {}
}
