/*
 * Computes a procedural animation for the chupacabra model as pure functions of a scene and a
 * tick, with no stored state. pose gives each mesh part's local offset and rotation, built from
 * smoothstep pulses that are zero outside their own scene. vertex chains those poses from a part
 * up through its parent links and then applies a root frame. frame runs every face point through
 * vertex to find the lowest height and lifts the raw root placement so the model rests on the
 * ground. player and phase give the player's position and a label for each scene.
 */
package net.mcreator.akashiclibrary.boss.chupacabra;

/** One local sequence per move. */
public final class ChupacabraChoreography {
    /**
     * These tick marks are used by rawFrame and phase, but pose writes the same timings (22, 40,
     * 20, 26) as literals, so editing a constant alone does not move the joint animation.
     */
    public static final int POUNCE_TELL = 22;
    public static final int POUNCE_END = 40;
    public static final int BITE_TELL = 20;
    public static final int BITE_HIT = 26;
    public static final int PARRY_TICK = 26;
    public static final int SPINE_FIRE = 26;

    /**
     * Translation in model units plus rotations in degrees; transform applies roll about z, then
     * pitch about x, then yaw about y.
     */
    public record Pose(double x, double y, double z, double pitch, double yaw, double roll) {
        public static final Pose ZERO = new Pose(0, 0, 0, 0, 0, 0);
    }

    public record Frame(ChupacabraMesh.Point position, double yaw, double pitch, double roll) {}

    /**
     * ticks is the scene's length in ticks and title is its display label.
     */
    public enum Scene {
        STALK(128, "낮은 측면 추격"),
        POUNCE(90, "도약 덮치기"),
        BITE(90, "흡혈 물기"),
        PARRIED(110, "물기 패링 · 균형 상실"),
        SPINES(90, "등가시 발사"),
        SUPPORT(140, "파괴 가능한 혈침 둥지");

        public final int ticks;
        public final String title;

        Scene(int ticks, String title) {
            this.ticks = ticks;
            this.title = title;
        }
    }
    private ChupacabraChoreography() {}

    public static double clamp(double v) { return Math.max(0, Math.min(1, v)); }

    /**
     * Smoothstep: 0 for v <= 0, 1 for v >= 1, 0.5 at v = 0.5, with zero slope at both ends so
     * motions ease in and out.
     */
    public static double smooth(double v) {
        v = clamp(v);
        return v * v * (3 - 2 * v);
    }

    /**
     * Rises from 0 at begin to 1 at peak and falls back to 0 at end; begin < peak < end is
     * assumed. For pulse(tick, 0, 22, 40), tick 11 gives 0.5 * 1 = 0.5, and tick 31 gives 1 * (1 -
     * smooth(0.5)) = 0.5.
     */
    private static double pulse(double tick, double begin, double peak, double end) {
        return smooth((tick - begin) / (peak - begin)) * (1 - smooth((tick - peak) / (end - peak)));
    }

    /**
     * Each weight below is 0 outside its scene, so every part's angle is a linear sum of terms
     * that can only be non-zero in the current scene.
     */
    public static Pose pose(ChupacabraMesh.Part part, Scene scene, double tick, boolean attention) {
        if (attention) { // frozen pose: only the jaw stays slightly open
            if (part == ChupacabraMesh.Part.JAW) return new Pose(0, 0, 0, 5, 0, 0);
            return Pose.ZERO;
        }
        double run = scene == Scene.STALK ? 1 : 0;
        // The gait oscillation only reaches the limbs through run, which is 1 only in STALK.
        double cycle = Math.sin(tick * .65);
        double crouch = scene == Scene.POUNCE ? pulse(tick, 0, 22, 40) : 0;
        // A half-sine over ticks 22 to 40 that peaks at tick 31, matching the airborne window.
        double flight = scene == Scene.POUNCE && tick >= 22 && tick < 40 ? Math.sin(Math.PI * (tick - 22) / 18) : 0;
        double attack = scene == Scene.BITE || scene == Scene.PARRIED ? pulse(tick, 0, 20, 30) : 0;
        // Ramps to 1 over ticks 26 to 33 and releases over ticks 80 to 100; at tick 29.5 it is
        // smooth(0.5) = 0.5.
        double disarm = scene == Scene.PARRIED ? smooth((tick - 26) / 7) * (1 - smooth((tick - 80) / 20)) : 0;
        // Scaled by (1 - disarm) so that in PARRIED the normal head-raise recovery gives way to
        // the knocked-back pose.
        double recover = scene == Scene.BITE || scene == Scene.PARRIED ? pulse(tick, 20, 26, 48) * (1 - disarm) : 0;
        double spine = scene == Scene.SPINES ? pulse(tick, 0, 26, 48) : 0;
        double land = scene == Scene.POUNCE ? pulse(tick, 40, 44, 62) : 0;
        // +1 for left parts and -1 for right, so paired limbs swing in opposite phase and roll
        // mirrored.
        int side = part.left() ? 1 : -1;
        // The switch expression over the part enum must be exhaustive, so adding a part will not
        // compile until it gets a case here.
        return switch (part) {
            case BODY -> new Pose(0, 0, 0, run * 18 + crouch * 15 + land * 16 - spine * 16 - disarm * 10, 0,
                run * cycle * 4 + disarm * 8);
            case PELVIS -> new Pose(0, 0, 0, -run * 8 - crouch * 15, Math.sin(tick * .10) * 2, 0);
            case NECK -> new Pose(0, 0, attack * .18 + recover * .35, -attack * 13 + recover * 32 + disarm * 18, 0, 0);
            case HEAD -> new Pose(0, 0, 0, -crouch * 8 + attack * 8 + recover * 12 + disarm * 20,
                run * Math.sin(tick * .08) * 8, 0);
            case JAW -> new Pose(0, 0, 0, 5 + attack * 35 + spine * 20 + disarm * 25, 0, 0);
            case SPINES -> new Pose(0, spine * .06, 0, -spine * 12, 0, 0);
            case ARM_L, ARM_R -> new Pose(0, 0, 0,
                run * cycle * side * 28 - crouch * 45 - flight * 25 + attack * 8 + disarm * 23, side * (-flight * 8),
                side * (crouch * 7 + disarm * 13));
            case FORE_L, FORE_R -> new Pose(0, 0, 0, -run * cycle * side * 18 - crouch * 12 + flight * 20, 0, side * (attack * 8));
            case HAND_L, HAND_R -> new Pose(0, 0, 0, flight * 12 + land * 8, 0, 0);
            case THIGH_L, THIGH_R -> new Pose(0, 0, 0,
                -run * cycle * side * 25 + crouch * 34 - flight * 15 + disarm * 14, 0, 0);
            case SHIN_L, SHIN_R -> new Pose(0, 0, 0, run * cycle * side * 15 - crouch * 30 + flight * 38, 0, 0);
            case FOOT_L, FOOT_R -> new Pose(0, 0, 0, run * cycle * side * 7 - crouch * 6 - flight * 15, 0, 0);
            // Adding the part's ordinal offsets the phase, so the three tail segments wave out of
            // step with each other.
            case TAIL, TAIL_MID, TAIL_TIP -> new Pose(0, 0, 0, Math.sin(tick * .13 + part.ordinal()) * 3 - flight * 8,
                Math.sin(tick * .12 + part.ordinal() * .6) * 6, 0);
        };
    }

    /** Root placement of the chupacabra for each scene, before grounding. */
    private static Frame rawFrame(Scene scene, double tick) {
        if (scene == Scene.STALK) {
            // STALK circles the origin at radius 4.6, starting at -1.1 rad and advancing .023 rad
            // per tick. At tick 0 the position is about (-4.10, 0, 2.09), and the yaw of
            // degrees(a) + 90 faces along the circle.
            double a = -1.1 + tick * .023;
            ChupacabraMesh.Point p = ChupacabraMesh.p(Math.sin(a) * 4.6, 0, Math.cos(a) * 4.6);
            return new Frame(p, Math.toDegrees(a) + 90, 0, 0);
        }
        if (scene == Scene.POUNCE) {
            // t goes from 0 to 1 over ticks 22 to 40, moving z from -6 to 1.25 along an arc of
            // height 2.5 that peaks at tick 31. back then retreats .55 over ticks 62 to 78.
            double t = clamp((tick - POUNCE_TELL) / 18), back = .55 * smooth((tick - 62) / 16);
            return new Frame(ChupacabraMesh.p(0, Math.sin(Math.PI * t) * 2.5, -6 + 7.25 * t - back), 0, 0, 0);
        }
        // Checked before the shared BITE/PARRIED branch so the knockback replaces the reach from
        // tick 26. Both give z = -.05 at tick 26, so the switch is seamless; over 10 ticks the
        // body slides to z = -1.2 and rolls -7 degrees.
        if (scene == Scene.PARRIED && tick >= 26) {
            double r = smooth((tick - 26) / 10);
            return new Frame(ChupacabraMesh.p(0, 0, -.05 - r * 1.15), 0, 0, -r * 7);
        }
        if (scene == Scene.BITE || scene == Scene.PARRIED) {
            double reach = smooth((tick - 20) / 6) * (1 - smooth((tick - 48) / 18));
            return new Frame(ChupacabraMesh.p(0, 0, -.8 + reach * .75), 0, 0, 0);
        }
        // SPINES and SUPPORT stand still, with SPINES at z = -4.0 and SUPPORT at z = -4.5.
        return new Frame(ChupacabraMesh.p(0, 0, scene == Scene.SPINES ? -4.0 : -4.5), 0, 0, 0);
    }

    /** Lifts the raw frame so the lowest posed vertex sits just above the ground. */
    public static Frame frame(Scene scene, double tick) {
        Frame base = rawFrame(scene, tick);
        double low = Double.POSITIVE_INFINITY;
        for (ChupacabraMesh.Face face : ChupacabraMesh.faces()) {
            for (ChupacabraMesh.Point point : face.points()) {
                // The sample frame keeps the root angles but sits at the origin, so low is
                // measured relative to the root. The raw frame's own height, such as the pounce
                // arc, is then kept on top of the lift.
                Frame sample = new Frame(ChupacabraMesh.p(0, 0, 0), base.yaw, base.pitch, base.roll);
                low = Math.min(low, vertex(point, face.part(), scene, tick, false, sample).y());
            }
        }
        // Shifting by .035 - low puts the lowest posed vertex .035 above y = 0. Every call
        // re-poses every face point through its whole parent chain.
        return new Frame(base.position.add(ChupacabraMesh.p(0, .035 - low, 0)), base.yaw, base.pitch, base.roll);
    }

    public static ChupacabraMesh.Point player(Scene scene, double tick) {
        // Gives the player's position per scene: it stays at the origin in STALK and SUPPORT,
        // sidesteps 2.5 in x over ticks 26 to 36 in POUNCE and 2.6 over ticks 32 to 46 in SPINES,
        // and is pushed from z 2.7 to 4.0 over ticks 26 to 38 in PARRIED.
        if (scene == Scene.STALK || scene == Scene.SUPPORT) return ChupacabraMesh.p(0, 0, 0);
        if (scene == Scene.PARRIED) return ChupacabraMesh.p(0, 0, 2.7 + smooth((tick - 26) / 12) * 1.3);
        if (scene == Scene.POUNCE) return ChupacabraMesh.p(smooth((tick - 26) / 10) * 2.5, 0, 3.15);
        if (scene == Scene.SPINES) return ChupacabraMesh.p(smooth((tick - 32) / 14) * 2.6, 0, 4);
        return ChupacabraMesh.p(0, 0, 2.7);
    }

    public static ChupacabraMesh.Point transform(ChupacabraMesh.Point p, ChupacabraMesh.Point pivot, Pose pose) {
        // The rotation is about pivot: subtract it, rotate, add it back, then add the pose offset.
        // Reordering roll, pitch and yaw changes the result whenever more than one angle is
        // non-zero.
        p = p.sub(pivot);
        double th = Math.toRadians(pose.roll), x = p.x() * Math.cos(th) - p.y() * Math.sin(th), y = p.x() * Math.sin(th) + p.y() * Math.cos(th),
            z = p.z();
        th = Math.toRadians(pose.pitch);
        double yy = y * Math.cos(th) - z * Math.sin(th); z = y * Math.sin(th) + z * Math.cos(th); y = yy;
        th = Math.toRadians(pose.yaw);
        double xx = x * Math.cos(th) + z * Math.sin(th); z = -x * Math.sin(th) + z * Math.cos(th); x = xx;
        return ChupacabraMesh.p(x + pivot.x() + pose.x(), y + pivot.y() + pose.y(), z + pivot.z() + pose.z());
    }

    public static ChupacabraMesh.Point vertex(ChupacabraMesh.Point p, ChupacabraMesh.Part part, Scene scene, double tick,
                                              boolean attention, Frame frame) {
        // The part's own pose is applied first and each ancestor's after it, so a parent's
        // rotation carries its already-posed children. The parent chain must end in null.
        for (var current = part; current != null; current = current.parent)
            p = transform(p, ChupacabraMesh.pivot(current), pose(current, scene, tick, attention));
        // The root frame is applied last about the origin, with the frame's angles mapped to the
        // same roll-pitch-yaw order.
        return transform(p, ChupacabraMesh.p(0, 0, 0),
            new Pose(frame.position.x(), frame.position.y(), frame.position.z(), frame.pitch, frame.yaw, frame.roll));
    }

    /** Human-readable description of the scene's phase at tick t. */
    public static String phase(Scene s, int t) {
        // Most boundaries follow the tick constants, and t is compared as a whole tick; SUPPORT
        // always returns one fixed label.
        return switch (s) {
            case STALK -> "몸을 낮춘 측면 추격 · 네 발 질주 자세";
            case POUNCE -> t < POUNCE_TELL ? "웅크리기 · 착지 지점 고정 예고"
                : t < POUNCE_END ? "도약 · 긴 앞발을 내밀며 접근"
                : t < 48 ? "덮치기 · 착지 충격 범위 제안"
                    : "착지 후 회복 · 다음 추격 준비";
            case BITE -> t < BITE_TELL ? "턱 벌림 · 목을 당겨 물기 준비"
                : t < 32 ? "목을 낮추며 앞으로 뻗어 물기"
                  : t < 48 ? "붉은 흡수 입자 연출 · 회복량 미정"
                : "고개를 들고 회복 · 다음 추격 준비";
            case PARRIED -> t < PARRY_TICK ? "물기 · 지정 순간에 성공한 패링을 가정"
                : t < 38 ? "고개 젖힘 · 뒤로 밀려 균형 상실"
                  : t < 80 ? "반격 시간 제안 · 턱과 앞다리 처짐"
                : "자세를 되찾으며 회복";
            case SPINES -> t < SPINE_FIRE ? "상체를 들고 등가시를 세우기"
                : t < 65 ? "벌어지는 가시탄 5발 · 고정 발사 방향"
                  : "등가시를 낮추며 회복";
            case SUPPORT -> "8개 누적 상태 예시 · 둥지 사전 조준선·발사 예고 없음";
        };
    }
}
