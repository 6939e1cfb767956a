/*
 * Maps combat moves onto MokeleChoreography scenes and tick offsets, so that gameplay points such
 * as the head position come from the same posed mesh as the animation. scene() picks the scene,
 * animationAge() the tick and still() the frozen pose, and anchor() combines them with
 * visualFrame() to place a mesh point for a given body yaw.
 */
package net.mcreator.akashiclibrary.boss.mokele;

public final class MokeleCombat {
    public static final double HEALTH = 600.0, ATTACK = 28.72, ARMOR = 10.0, EXPOSED = 1.35;
    /**
     * Hit ticks come from the choreography so timings stay aligned with the poses.
     */
    public static final int CHARGE_TELL = MokeleChoreography.CHARGE_TELL, CHARGE_END = MokeleChoreography.CHARGE_END;
    public static final int SLAM_HIT = MokeleChoreography.SLAM_HIT, STOMP_HIT = MokeleChoreography.STOMP_HIT;
    /**
     * STAGGER plays PARRIED ticks 30 to 78 and RECOVER plays 78 to 100, the window where the parry
     * collapse fades out.
     */
    public static final int STAGGER = 48, RECOVER = 22;
    public static final double MAX_RANGE = 16.0, MAX_STEP = 1.5, STOMP_RADIUS = 3.1, SLAM_RADIUS = 1.45;

    public enum Move { PURSUE, CHARGE, SWEEP, STOMP, TAIL, SLAM, STAGGER, RECOVER, SUMMON }

    private MokeleCombat() {}

    /**
     * PURSUE returns 0, having no fixed length.
     */
    public static int duration(Move m) {
        return switch (m) {
            case CHARGE, SLAM -> 74;
            case SWEEP -> 64;
            case STOMP -> 60;
            case TAIL -> 64;
            case SUMMON -> 56;
            case STAGGER -> STAGGER;
            case RECOVER -> RECOVER;
            case PURSUE -> 0;
        };
    }

    public static double factor(Move m) {
        return switch (m) {
            case SWEEP, TAIL -> 0.80;
            case STOMP -> 0.90;
            default -> 1.00;
        };
    }

    /**
     * STAGGER and RECOVER share the PARRIED scene and differ only by tick offset.
     */
    public static MokeleChoreography.Scene scene(Move m, boolean water) {
        return switch (m) {
            case CHARGE -> MokeleChoreography.Scene.CHARGE;
            case SWEEP -> MokeleChoreography.Scene.SWEEP;
            case STOMP -> MokeleChoreography.Scene.STOMP;
            case TAIL -> MokeleChoreography.Scene.TAIL;
            case SLAM -> MokeleChoreography.Scene.SLAM;
            case SUMMON -> MokeleChoreography.Scene.SUMMON;
            case STAGGER, RECOVER -> MokeleChoreography.Scene.PARRIED;
            case PURSUE -> water ? MokeleChoreography.Scene.SWIM : MokeleChoreography.Scene.SUPPORT;
        };
    }

    /** 동작별로 해당 장면에서 재생할 애니메이션 틱을 돌려준다. */
    public static double animationAge(Move m, double age, double clock) {
        // E.g. STAGGER at age 10 plays tick 40, while PURSUE ignores age and follows the clock.
        return switch (m) {
            case STAGGER -> MokeleChoreography.PARRY_TICK + age;
            case RECOVER -> 78 + age;
            case PURSUE -> clock;
            default -> age;
        };
    }

    /**
     * True only when pursuing on land without running, which gives every part the zero pose.
     */
    public static boolean still(Move m, boolean running, boolean water) { return m == Move.PURSUE && !water && !running; }

    /**
     * Keeps only the grounding height from the choreography frame and drops its travel and yaw in
     * favour of the given yaw; when still, grounding is skipped.
     */
    public static MokeleChoreography.Frame visualFrame(Move m, double age, double clock, double yaw, boolean running, boolean water) {
        MokeleChoreography.Scene s = scene(m, water);
        double t = animationAge(m, age, clock);
        double y = still(m, running, water) ? 0 : MokeleChoreography.frame(s, t).position().y();
        return new MokeleChoreography.Frame(MokeleMesh.p(0, y, 0), yaw, 0, 0);
    }

    public static MokeleMesh.Point anchor(MokeleMesh.Point point, MokeleMesh.Part part, Move m, double age, double clock, double yaw, boolean running, boolean water) {
        return MokeleChoreography.vertex(point, part, scene(m, water), animationAge(m, age, clock), still(m, running, water), visualFrame(m, age, clock, yaw, running, water));
    }

    public static MokeleMesh.Point head(Move m, double age, double yaw) {
        // Running and water are false, so during PURSUE this uses the land scene with the still
        // pose; age also serves as the clock.
        return anchor(MokeleMesh.p(0, 4.40, 3.90), MokeleMesh.Part.HEAD, m, age, age, yaw, false, false);
    }
}
