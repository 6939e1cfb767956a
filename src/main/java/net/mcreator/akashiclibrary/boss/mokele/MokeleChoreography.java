/*
 * Builds a procedural animation for a segmented creature mesh. pose() turns a scene and tick into
 * per-part rotations from smoothstep curves. vertex() walks a part up its parent chain, applying
 * each joint's pose about MokeleMesh.pivot and then the body frame. frame() lifts the body so its
 * lowest foot vertex rests just above y=0, after rawFrame supplies per-scene travel. player() and
 * slamTarget() give reference ground points from the same poses, and phase() gives a caption per
 * tick range; all state is static and computed at class load.
 */
package net.mcreator.akashiclibrary.boss.mokele;

import java.util.List;

public final class MokeleChoreography {
    /**
     * Each scene carries its length in ticks and a display title; the pose curves below are
     * written in ticks within that length.
     */
    public enum Scene {
        CHARGE(100, "짧고 강한 돌진"),
        SWEEP(92, "목 휘두르기"),
        STOMP(96, "앞발 내려찍기"),
        TAIL(96, "뒤쪽 꼬리 휩쓸기"),
        SLAM(100, "머리 내려찍기"),
        PARRIED(112, "머리 패링 · 약점 노출"),
        SWIM(128, "수륙양용 유영"),
        SUPPORT(150, "수생식물 군락"),
        SUMMON(56, "군락 소환 포효");

        public final int ticks; public final String title;
        Scene(int ticks, String title) { this.ticks = ticks; this.title = title; }
    }
    public record Pose(double x, double y, double z, double pitch, double yaw, double roll) { public static final Pose ZERO=new Pose(0,0,0,0,0,0); }
    public record Frame(MokeleMesh.Point position, double yaw, double pitch, double roll) {}

    /**
     * Key ticks shared with MokeleCombat: the charge run lasts from tick 24 to 44, and the slam
     * head pitch reaches its peak at tick 32.
     */
    public static final int CHARGE_TELL = 24, CHARGE_END = 44, SLAM_HIT = 32, PARRY_TICK = 30, STOMP_HIT = 32;

    private MokeleChoreography() {}
    public static double clamp(double v) { return Math.max(0, Math.min(1, v)); }
    /**
     * Smoothstep on the clamped input: 0 at or below 0, 1 at or above 1, eased between, e.g. 0.5
     * maps to 0.5 and 0.25 maps to 0.15625.
     */
    public static double smooth(double v) { v = clamp(v); return v * v * (3 - 2 * v); }
    /**
     * Rises from 0 at a to 1 at b and falls back to 0 at c; with the stomp values 0, 24, 32 it is
     * 1 at tick 24 and 0 again from tick 32 on.
     */
    private static double pulse(double t, double a, double b, double c) { return smooth((t-a)/(b-a)) * (1 - smooth((t-b)/(c-b))); }
    /**
     * Yaw curve in degrees: pulls to -38 by tick 22, swings through to +50 by tick 36, then eases
     * back to 0 by tick 62; the pieces meet at equal values so there is no jump.
     */
    private static double sweep(double t) { return t < 22 ? -smooth(t / 22) * 38 : t < 36 ? -38 + smooth((t - 22) / 14) * 88 : 50 * (1 - smooth((t - 36) / 26)); }
    /**
     * Pitch curve in degrees: rears to -28 by tick 24, drives to 66 by tick 32, holds until 40,
     * then returns to 0 by tick 72.
     */
    private static double slamPitch(double t) { return t < 24 ? -28 * smooth(t / 24) : t < 32 ? -28 + 94 * smooth((t - 24) / 8) : t < 40 ? 66 : 66 * (1 - smooth((t - 40) / 32)); }

    /**
     * Returns one part's local rotation in degrees; still yields the zero pose for every part.
     * Each weight below is zero outside its own scene, so only the active scene's terms contribute
     * to the sums.
     */
    public static Pose pose(MokeleMesh.Part p, Scene scene, double tick, boolean still) {
        if (still) return Pose.ZERO;
        if (scene == Scene.SUMMON) {
            // Roar weight rises over ticks 0 to 24 and falls between 32 and 56, reaching 0 when
            // the 56-tick scene ends.
            double call = smooth(tick / 24) * (1 - smooth((tick - 32) / 24));
            return switch (p) {
                case NECK_BASE -> new Pose(0, 0, 0, -14 * call, 0, 0);
                case HEAD -> new Pose(0, 0, 0, -12 * call, 0, 0);
                case JAW -> new Pose(0, 0, 0, 30 * call, 0, 0);
                default -> Pose.ZERO;
            };
        }
        // Left parts get +1 and right parts -1, so paired legs swing in counter-phase.
        int side = p.left() ? 1 : -1;
        // Ramps in over the first 24 ticks and out over the 28 ticks after tick 44.
        double charge = scene == Scene.CHARGE ? smooth(tick / 24) * (1 - smooth((tick - CHARGE_END) / 28)) : 0;
        // Gait oscillation only inside the charge run window; SUPPORT instead gets a slower sine
        // at 0.45 amplitude.
        double run = scene == Scene.CHARGE && tick >= CHARGE_TELL && tick < CHARGE_END ? Math.sin((tick - CHARGE_TELL) * .65) : scene == Scene.SUPPORT ? Math.sin(tick * .25) * .45 : 0;
        double neckSweep = scene == Scene.SWEEP ? sweep(tick) : 0;
        double sweepLower = scene == Scene.SWEEP ? 52 * smooth(tick / 18) * (1 - smooth((tick - 40) / 25)) : 0;
        double stomp = scene == Scene.STOMP ? pulse(tick, 0, 24, 32) : 0;
        double landing = scene == Scene.STOMP ? pulse(tick, 32, 37, 58) : 0;
        double tail = scene == Scene.TAIL ? sweep(tick) * 1.25 : 0;
        double slam = scene == Scene.SLAM || scene == Scene.PARRIED ? slamPitch(tick) : 0;
        double collapse = 0;
        // After a parry at tick 30 the slam pitch blends from its value there (about 51.3 degrees)
        // toward 60 over 10 ticks, and both it and collapse fade to 0 between ticks 78 and 100.
        if (scene == Scene.PARRIED && tick >= PARRY_TICK) {
            collapse = smooth((tick - PARRY_TICK) / 10) * (1 - smooth((tick - 78) / 22));
            slam = (slamPitch(PARRY_TICK) * (1 - smooth((tick - PARRY_TICK) / 10)) + 60 * smooth((tick - PARRY_TICK) / 10)) * (1 - smooth((tick - 78) / 22));
        }
        double swim = scene == Scene.SWIM ? 1 : 0;
        double swave = Math.sin(tick * .11);
        double breathe = Math.sin(tick * .065) * .7;
        // Jaw opening follows the slam pitch magnitude, saturating once it reaches 28 degrees.
        double slamWeight = scene == Scene.SLAM || scene == Scene.PARRIED ? Math.min(1, Math.abs(slam) / 28) : 0;
        // These rotations compose along the parent chain in vertex(), so each child's pitch is
        // relative to what its ancestors already applied.
        return switch (p) {
            case BODY -> new Pose(0, -landing * .12, 0, charge * 3 - stomp * 13 + landing * 5, neckSweep * .1, -run * 1.2 - collapse * 3);
            case NECK_BASE -> new Pose(0, 0, 0, charge * 44 + slam + stomp * 7 + breathe + sweepLower, neckSweep * .65, 0);
            case NECK_MID -> new Pose(0, 0, 0, charge * 7.48 + (scene == Scene.SLAM || scene == Scene.PARRIED ? slam * .17 : 0) - stomp * 5 + sweepLower * .17, neckSweep * .35, 0);
            case NECK_TOP -> new Pose(0, 0, 0, -charge * 6.16 - (scene == Scene.SLAM || scene == Scene.PARRIED ? slam * .14 : 0) - sweepLower * .14, -neckSweep * .18, 0);
            case HEAD -> new Pose(0, 0, 0, -charge * 21.12 - ((scene == Scene.SLAM || scene == Scene.PARRIED) ? slam * .48 : 0) - sweepLower * .48, -neckSweep * .12, collapse * 8);
            case JAW -> new Pose(0, 0, 0, 3 + charge * 4 + slamWeight * 14 + collapse * 10, 0, 0);
            // Swimming adds a fixed reach plus the slow swave stroke in opposite phase per side,
            // and a splay roll.
            case FRONT_L, FRONT_R -> new Pose(0, 0, 0, run * side * 19 - stomp * 36 + swim * (38 + swave * side * 12), 0, side * swim * 12);
            case FRONT_SHIN_L, FRONT_SHIN_R -> new Pose(0, 0, 0, -Math.max(0, run * side) * 13 + stomp * 12 + swim * 16, 0, 0);
            case FRONT_FOOT_L, FRONT_FOOT_R -> new Pose(0, 0, 0, -run * side * 6 + stomp * 12 - swim * 15, 0, 0);
            case BACK_L, BACK_R -> new Pose(0, 0, 0, -run * side * 17 + stomp * 8 + swim * (-26 - swave * side * 10), 0, side * swim * 10);
            case BACK_SHIN_L, BACK_SHIN_R -> new Pose(0, 0, 0, -Math.max(0, -run * side) * 12 - stomp * 5 + swim * 16, 0, 0);
            case BACK_FOOT_L, BACK_FOOT_R -> new Pose(0, 0, 0, run * side * 5 - stomp * 3, 0, 0);
            // The three tail segments share the 0.11 rad per tick wave offset by 0, 1 and 2
            // radians, so the wave travels toward the tip; amplitude is much larger in SWIM.
            case TAIL -> new Pose(0, 0, 0, stomp * 6, tail * .65 - neckSweep * .18 + swave * (swim > 0 ? 17 : 2), 0);
            case TAIL_MID -> new Pose(0, 0, 0, -stomp * 4, tail * .45 + Math.sin(tick * .11 - 1) * (swim > 0 ? 22 : 3), 0);
            case TAIL_TIP -> new Pose(0, 0, 0, 0, tail * .25 + Math.sin(tick * .11 - 2) * (swim > 0 ? 25 : 4), 0);
        };
    }

    private static Frame rawFrame(Scene scene, double tick) {
        // Charge travel: z stays at -7.8 until tick 24, then reaches 0 at tick 44.
        double z = scene == Scene.CHARGE ? -7.8 + 7.8 * smooth((tick - CHARGE_TELL) / 20) : 0;
        // After the parry the body slides back 0.6 over 12 ticks.
        if (scene == Scene.PARRIED) z = -.6 * smooth((tick - PARRY_TICK) / 12);
        // Swimming drifts forward 0.045 per tick from z -3, reaching about 2.76 at tick 128, while
        // weaving sideways and in yaw.
        if (scene == Scene.SWIM) return new Frame(MokeleMesh.p(Math.sin(tick * .022) * 1.6, 0, -3 + tick * .045), Math.sin(tick * .018) * 12, 0, 0);
        if (scene == Scene.SUPPORT) return new Frame(MokeleMesh.p(0, 0, -5.2), -20, 0, 0);
        return new Frame(MokeleMesh.p(0, 0, z), 0, 0, 0);
    }

    private record Anchor(MokeleMesh.Point point, MokeleMesh.Part part) {}
    /**
     * Every distinct vertex of faces on parts whose enum name contains FOOT, paired with its part.
     */
    private static final java.util.List<Anchor> FOOT_ANCHORS = MokeleMesh.faces().stream().filter(f -> f.part().name().contains("FOOT")).flatMap(f -> f.points().stream().map(p -> new Anchor(p, f.part()))).distinct().toList();

    /**
     * Poses all foot anchors with the scene's rotation but zero translation, takes the lowest y,
     * then shifts the raw position so that vertex sits at y 0.035; e.g. a lowest foot at -0.4
     * lifts the body by 0.435. The animated pose is used here, not the still one.
     */
    public static Frame frame(Scene s, double t) {
        Frame f = rawFrame(s, t);
        Frame local = new Frame(MokeleMesh.p(0, 0, 0), f.yaw, f.pitch, f.roll);
        double min = Double.POSITIVE_INFINITY;
        for (Anchor a : FOOT_ANCHORS) min = Math.min(min, vertex(a.point, a.part, s, t, false, local).y());
        return new Frame(f.position.add(MokeleMesh.p(0, .035 - min, 0)), f.yaw, f.pitch, f.roll);
    }
    /**
     * Reference ground point per scene that slides aside around the hit ticks, e.g. in CHARGE x
     * goes from 0 to 3.2 between ticks 26 and 38.
     */
    public static MokeleMesh.Point player(Scene s, double t) {
        return switch (s) {
            case CHARGE -> MokeleMesh.p(smooth((t - CHARGE_TELL - 2) / 12) * 3.2, 0, 4);
            case SWEEP -> MokeleMesh.p(2.4 + smooth((t - 23) / 11) * 1.4, 0, 2.8);
            case STOMP -> MokeleMesh.p(1.8 + smooth((t - 25) / 10) * 1.6, 0, 1.35);
            case TAIL -> MokeleMesh.p(1.2 + smooth((t - 23) / 11) * 2, 0, -4);
            case SLAM -> slamTarget().add(MokeleMesh.p(smooth((t - 25) / 9) * 2.3, 0, 0));
            case PARRIED -> slamTarget().add(MokeleMesh.p(0, 0, smooth((t - PARRY_TICK) / 10) * .55));
            case SWIM -> MokeleMesh.p(3.6, 1.15, 1);
            case SUPPORT, SUMMON -> MokeleMesh.p(0, 0, 1);
        };
    }
    /**
     * Ground projection of a head point posed at tick 32 in the grounded SLAM frame; each call
     * recomputes frame(), which poses every foot anchor.
     */
    public static MokeleMesh.Point slamTarget() { MokeleMesh.Point h = vertex(MokeleMesh.p(0, 4.26, 3.95), MokeleMesh.Part.HEAD, Scene.SLAM, 32, false, frame(Scene.SLAM, 32)); return MokeleMesh.p(h.x(), 0, h.z()); }

    /**
     * Rotates about the pivot in the order roll (around z), pitch (around x), yaw (around y), then
     * restores the pivot and adds the pose translation; e.g. (1,0,0) with yaw 90 about the origin
     * becomes about (0,0,-1). Reordering the steps changes the result.
     */
    public static MokeleMesh.Point transform(MokeleMesh.Point point, MokeleMesh.Point pivot, Pose pose) {
        MokeleMesh.Point q = point.sub(pivot);
        double a = Math.toRadians(pose.roll), x = q.x() * Math.cos(a) - q.y() * Math.sin(a), y = q.x() * Math.sin(a) + q.y() * Math.cos(a), z = q.z();
        a = Math.toRadians(pose.pitch); double yy = y * Math.cos(a) - z * Math.sin(a); z = y * Math.sin(a) + z * Math.cos(a); y = yy;
        a = Math.toRadians(pose.yaw); double xx = x * Math.cos(a) + z * Math.sin(a); z = -x * Math.sin(a) + z * Math.cos(a); x = xx;
        return MokeleMesh.p(x + pivot.x() + pose.x(), y + pivot.y() + pose.y(), z + pivot.z() + pose.z());
    }
    /**
     * Applies the part's own pose first, then each ancestor's up to the root whose parent is null,
     * then the body frame; Frame's yaw and pitch are passed into Pose's pitch, yaw order.
     */
    public static MokeleMesh.Point vertex(MokeleMesh.Point point, MokeleMesh.Part part, Scene scene, double tick, boolean still, Frame frame) {
        for (MokeleMesh.Part joint = part; joint != null; joint = joint.parent) point = transform(point, MokeleMesh.pivot(joint), pose(joint, scene, tick, still));
        return transform(point, MokeleMesh.p(0,0,0), new Pose(frame.position.x(), frame.position.y(), frame.position.z(), frame.pitch, frame.yaw, frame.roll));
    }

    /**
     * Caption thresholds match the curve breakpoints above, e.g. 22 and 36 for SWEEP and TAIL, and
     * 30, 40 and 78 for PARRIED.
     */
    public static String phase(Scene s, int t) {
        return switch (s) {
            case CHARGE -> t < CHARGE_TELL ? "몸을 낮추고 돌진 경로 고정" : t < CHARGE_END ? "굵은 목을 내밀며 짧게 폭발적으로 전진" : "발을 굴러 제동 · 후딜 뒤 추격 재개";
            case SWEEP -> t < 22 ? "목을 옆으로 당겨 방향 예고" : t < 36 ? "목과 머리로 전방을 크게 휩쓸기" : "목을 회수 · 별도 약점 노출 없음";
            case STOMP -> t < 24 ? "상체와 두 앞다리를 들어 올리기" : t < 38 ? "앞발 착지 · 지면 충격파 제안" : "몸 밑 안전지대 방지 · 지형 파괴 없음";
            case TAIL -> t < 22 ? "꼬리를 한쪽으로 당기며 준비" : t < 36 ? "뒤쪽을 넓게 쓸어 도망가는 상대 압박" : "꼬리 반동을 잡으며 회복";
            case SLAM -> t < 24 ? "목과 머리를 높이 젖히기" : t < 40 ? "한 지점을 향해 머리 내려찍기" : "일반 회복 · 패링 성공과 구분";
            case PARRIED -> t < 30 ? "내려찍기 도중 패링 성공을 가정" : t < 40 ? "머리가 튕기고 목의 균형 상실" : t < 78 ? "머리를 낮춘 반격 기회 · 시간은 제안 단계" : "목을 다시 들어 자세 회복";
            case SWIM -> "꼬리의 파동과 네 발 젓기로 유영 · 수중 이동 시안";
            case SUPPORT -> "8개 누적 상태 예시 · 발사 전 조준선·충전 신호 없음";
            case SUMMON -> "목을 들어 포효 · 준비 후 군락 2개 소환";
        };
    }
}
