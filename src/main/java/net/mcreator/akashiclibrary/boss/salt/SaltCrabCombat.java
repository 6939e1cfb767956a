/*
 * Defines the Salt Crab's combat timeline and its procedural animation. Each move has an authored
 * length in ticks, stage() splits that length into windup, attack and recovery windows, and
 * sample() builds one pose per mesh bone by layering keyframed curves over a neutral pose.
 * playbackTick() and animationTick() convert between authored and real ticks: an attack tick takes
 * half a real tick, any other tick a third, and the summon runs one to one. runtimeFrame() adapts
 * sampled frames for play and overlays walking legs, while Frame.transform() carries bone-local
 * points up the parent chain.
 */
package net.mcreator.akashiclibrary.boss.salt;

/**
 * Combat data for the Salt Crab: moves, stage timing, damage values and procedural animation frames.
 */
public final class SaltCrabCombat {

/** The boss's five authored actions. */
public enum Move {
    /**
     * Each constant carries display text and its authored length in ticks; stage() treats the
     * first 12 and last 10 ticks of that length as idle, and sample() clamps to it.
     */
    COMBO("집게 연계", "작은 집게 견제 → 큰 집게 내려찍기", 112),
    STRAFE("측면 질주", "낮게 버틴 뒤 옆으로 돌진 · 정면 추적 없음", 112),
    SHARDS("백염 산탄", "집게로 바닥을 긁고 소금 파편을 부채꼴로 발사", 120),
    BREAKER("갑주 분쇄", "큰 집게 강타 · 이 공격의 패링 성공 시에만 약점 노출", 150),
    SUMMON("백염 포대 소환", "양 집게를 들어 올려 포대를 호출", 56);

    public final String title;
    public final String description;
    public final int ticks;

    Move(String title, String description, int ticks) {
        this.title = title;
        this.description = description;
        this.ticks = ticks;
    }
}

/** Phase of a move, with a display label and color. */
public enum Stage {
    /**
     * Each stage pairs a display label with a packed color value; only the three-argument stage()
     * can report EXPOSED, and only for the breaker.
     */
    IDLE("대기", 0xC4D9D7),
    WINDUP("준비 동작", 0xFFD080),
    ATTACK("공격", 0xFF826F),
    RECOVERY("후딜 · 회피 후 접근", 0x9AC8E5),
    EXPOSED("빈틈 · 청록색 하부 반격", 0x78F0D3);

    public final String label;
    public final int color;

    Stage(String label, int color) {
        this.label = label;
        this.color = color;
    }
}

/**
 * Raw damage before armor; {@link #netheriteHearts()} estimates the hearts lost through netherite armor.
 */
public record Damage(String name, double raw, int maxHits) {
    public double netheriteHearts() {
        // Below 20 raw the factor is fixed at 10, otherwise half the raw value; for example 28.72
        // gives 14.36, then 28.72 * 14.36 / 34.36 is about 12.0, halved to about 6 hearts.
        double feliz = raw < 20.0 ? 10.0 : raw / 2.0;
        return (raw * feliz / (feliz + 20.0)) / 2.0;
        }
}

/**
 * Through netheriteHearts() these give about 3, 6, 8, 2 and 9 hearts, the numbers quoted in
 * damageLabel().
 */
public static final Damage SMALL = new Damage("작은 집게", 18.00, 1);
public static final Damage CRUSH = new Damage("큰 집게", 28.72, 1);
public static final Damage RUSH = new Damage("돌진", 34.464, 1);
public static final Damage SHARD = new Damage("소금 파편", 12.00, 3);
public static final Damage HEAVY = new Damage("강타", 37.336, 1);

/**
 * The switch covers every Move, so a new constant needs a case here to compile.
 */
public static String damageLabel(Move move) {
    return switch (move) {
        case COMBO -> "작은 집게 약 3칸 + 큰 집게 약 6칸 · 각각 1회";
        case STRAFE -> "돌진 약 8칸 · 접촉 중 반복 피해 없음";
        case SHARDS -> "파편당 약 2칸 · 한 대상 최대 3회";
        case BREAKER -> "강타 약 9칸 · 충격파와 중복 피해 없음";
        case SUMMON -> "직접 피해 없음 · 포대 2개 소환";
    };
}

/** Playback speed during ATTACK stages. */
public static final double ATTACK_SPEED = 2.0;

/** Playback speed outside ATTACK stages; higher, so these parts play faster. */
public static final double PREPARATION_SPEED = 3.0;

/** Clock subdivisions per tick used when converting between authored and real ticks. */
private static final double CLOCK_UNITS = 6.0;

public static final int EXPOSED_TICKS = 53;

public static final int BREAKER_WEAK_HOLD = 74;

public static final float EXPOSED_MULTIPLIER = 1.35F;

/**
 * The poses array is indexed like SaltCrabMesh.bones() and is edited in place by runtimeFrame(),
 * so changes show through poses().
 */
public record Frame(Move move, double tick, SaltCrabMesh.Pose[] poses) {

    public SaltCrabMesh.Point transform(SaltCrabMesh.Point point, int bone) {
        // Works from the given bone up through each parent, rotating by that bone's pose and
        // adding its translation and pivot, until a parent index below zero ends the walk.
        for (int i = bone; i >= 0; i = SaltCrabMesh.bones().get(i).parent()) {
            SaltCrabMesh.Pose pose = poses[i];
            point = SaltCrabMesh.rotate(point, pose).add(SaltCrabMesh.p(pose.x(), pose.y(), pose.z()))
                    .add(SaltCrabMesh.bones().get(i).pivot());
        }
        return point;
    }

    public SaltCrabMesh.Point root() {
        // Keeps only the root's horizontal offset; the vertical component is dropped to zero.
        return SaltCrabMesh.p(poses[0].x(), 0, poses[0].z());
    }

    public SaltCrabMesh.Point at(String name, SaltCrabMesh.Point point) {
        // bone() throws IllegalArgumentException for an unknown name.
        return transform(point, bone(name));
    }
}

/**
 * Neutral pose written over every bone whose name contains "_arm" before the move curves are
 * added.
 */
private static final SaltCrabMesh.Pose ZERO = new SaltCrabMesh.Pose(0, 0, 0, 0, 0, 0);

private SaltCrabCombat() {
}

/** Samples a move for runtime use. */
public static Frame runtimeFrame(Move move, double tick) {
    Frame f = sample(move, tick);
    if (move == Move.STRAFE) {
        // The strafe's sideways travel is removed from the root pose.
        var root = f.poses()[0];
        f.poses()[0] = new SaltCrabMesh.Pose(0, root.y(), root.z(), root.pitch(), root.yaw(), root.roll());
    }
    return f;
}


/**
 * Adds the leg motion difference between walking at {@code speed} and standing still, except during
 * the strafe's attack stage.
 */
public static Frame runtimeFrame(Move move, double tick, double clock, double walk, double speed) {
    Frame frame = runtimeFrame(move, tick);
    // During the strafe's attack the gait from sample() already drives the legs, so no walk
    // overlay is added.
    if (move == Move.STRAFE && stage(move, tick) == Stage.ATTACK) return frame;

    for (int bone = 0; bone < SaltCrabMesh.bones().size(); bone++) {
        if (SaltCrabMesh.bones().get(bone).leg() < 0) continue;
        // Only the difference between walking at speed and at speed zero is added, so the sampled
        // leg pose stays as the base.
        var moving = SaltCrabMesh.pose(bone, clock, walk, speed);
        var still = SaltCrabMesh.pose(bone, clock, walk, 0);
        add(frame.poses(), bone, moving.x() - still.x(), moving.y() - still.y(),
                moving.z() - still.z(), moving.pitch() - still.pitch(),
                moving.yaw() - still.yaw(), moving.roll() - still.roll());
    }
    return frame;
}


/** Offset of the strafe rush at the given tick. */
public static double rushOffset(double tick) {
    // Zero before tick 38, eased to -4.22 by tick 60; at tick 49 smooth(0.5) is 0.5, giving -2.11.
    return -4.22 * smooth((tick - 38.0) / 22.0);
}

/** Position of a shard on lane 0..8 of the fan at the given distance. */
public static SaltCrabMesh.Point shardPoint(int index, double distance) {
    // Index is clamped to 0..8 and lanes are 9 degrees apart, from -36 to 36; index 4 at distance
    // 2 gives (-0.10, 0.66, 3.80).
    double angle = Math.toRadians(-36 + Math.max(0, Math.min(8, index)) * 9);
    return SaltCrabMesh.p(-0.10 + Math.sin(angle) * distance, 0.66,
            1.80 + Math.cos(angle) * distance);
}


public static int bone(String name) {
    // Linear search by name, run for every named add() and Frame.at() call.
    for (int i = 0; i < SaltCrabMesh.bones().size(); i++)
        if (SaltCrabMesh.bones().get(i).name().equals(name)) return i;
    throw new IllegalArgumentException(name);
}

public static Stage stage(Move move, double t) {
    // Ticks before 12 and from ticks - 10 on are idle for every move, before the per-move windows
    // apply.
    if (t < 12 || t >= move.ticks - 10) return Stage.IDLE;
    return switch (move) {
        case SUMMON -> t < 32 ? Stage.WINDUP : Stage.RECOVERY;
        // The combo has two attack windows, 30 to 37 and 55 to 62, with a second windup between
        // them.
        case COMBO -> t < 30 ? Stage.WINDUP : t < 37 ? Stage.ATTACK : t < 55 ? Stage.WINDUP : t < 62 ? Stage.ATTACK : Stage.RECOVERY;
        case STRAFE -> t < 38 ? Stage.WINDUP : t < 60 ? Stage.ATTACK : Stage.RECOVERY;
        case SHARDS -> t < 44 ? Stage.WINDUP : t < 74 ? Stage.ATTACK : Stage.RECOVERY;
        case BREAKER -> t < 52 ? Stage.WINDUP : t < 60 ? Stage.ATTACK : Stage.RECOVERY;
    };
}

/** Like {@link #stage(Move, double)}, but an exposed breaker reports EXPOSED. */
public static Stage stage(Move move, double t, boolean exposed) {
    // An exposed breaker reports EXPOSED at any tick, idle ticks included.
    return move == Move.BREAKER && exposed ? Stage.EXPOSED : stage(move, t);
}

/** Real ticks needed to play the move up to the given authored tick. */
public static double playbackTick(Move move, double elapsedAuthoredTicks) {
    if (move == null) return 0;
    // The summon has no speed scaling, so real ticks equal authored ticks.
    if (move == Move.SUMMON) return Math.max(0, Math.min(move.ticks, elapsedAuthoredTicks));
    double target = Math.max(0, Math.min(move.ticks, elapsedAuthoredTicks));
    double clockUnits = 0;
    for (int tick = 0; tick < target; tick++) {
        // The last tick may count only in part; a target of 30.5 adds half of tick 30.
        double portion = Math.min(1, target - tick);
        // The stage is read at the whole tick, so a partial tick uses the speed of the tick it
        // starts in.
        double speed = stage(move, tick) == Stage.ATTACK ? ATTACK_SPEED : PREPARATION_SPEED;
        clockUnits += portion * CLOCK_UNITS / speed;
    }
    // For the full strafe, 22 attack ticks take 11 real ticks and 90 others take 30, giving 41.
    return clockUnits / CLOCK_UNITS;
}


/** Authored tick reached after the given real ticks; the inverse of {@link #playbackTick}. */
public static double animationTick(Move move, double elapsedRealTicks) {
    if (move == null || elapsedRealTicks <= 0) return 0;
    if (move == Move.SUMMON) return Math.min(move.ticks, elapsedRealTicks);
    // Walks the same per-tick units as playbackTick(): 3 per attack tick, 2 for others; 10 real
    // strafe ticks give 60 units, used up exactly by ticks 0..29, returning 30.
    double remaining = elapsedRealTicks * CLOCK_UNITS;
    for (int tick = 0; tick < move.ticks; tick++) {
        double units = CLOCK_UNITS / (stage(move, tick) == Stage.ATTACK ? ATTACK_SPEED : PREPARATION_SPEED);
        if (remaining < units) return tick + remaining / units;
        remaining -= units;
    }
    // Real time past the move's full length returns its last tick.
    return move.ticks;
}

public static int durationTicks(Move move) {
    // For the combo, 14 attack ticks take 7 and 98 others about 32.67, so 39.67 rounds up to 40.
    return (int) Math.ceil(playbackTick(move, move.ticks));
}

public static boolean crosses(double previous, double current, double tick) {
    // Fires once as time moves past tick: a step ending exactly on tick waits, and the next step
    // starting there fires.
    return previous <= tick && current > tick;
}

public static double impactTick(Move move) {
    return switch (move) {
        // Each tick falls in that move's ATTACK window, except the summon, whose 32 is where
        // WINDUP turns to RECOVERY.
        case COMBO -> 58; case STRAFE -> 45; case SHARDS -> 48;
        case BREAKER -> 56; case SUMMON -> 32;
    };
}

public static double smooth(double value) {
    value = Math.max(0, Math.min(1, value));
    // Input is clamped to 0..1 and eased by 3x² - 2x³; 0.25 gives 0.15625.
    return value * value * (3 - 2 * value);
}

public static double curve(double t, double... keys) {
    // Keys are time/value pairs in rising time order; before the first time the first value is
    // held, after the last time the last value.
    if (t <= keys[0]) return keys[1];
    for (int i = 2; i < keys.length; i += 2) {
        if (t <= keys[i]) {
            // For the combo's small curve at tick 20, (20 - 12) / 16 is 0.5, smoothed to 0.5,
            // giving 0.5 between values 0 and 1.
            double local = smooth((t - keys[i - 2]) / (keys[i] - keys[i - 2]));
            return keys[i - 1] + (keys[i + 1] - keys[i - 1]) * local;
        }
    }
    return keys[keys.length - 1];
}

public static Frame sample(Move move, double t) {
    // Out-of-range ticks are clamped so curves and breathing stay within the move.
    t = Math.max(0, Math.min(move.ticks, t));
    var poses = new SaltCrabMesh.Pose[SaltCrabMesh.bones().size()];
    for (int i = 0; i < poses.length; i++) poses[i] = SaltCrabMesh.pose(i, t, 0, 0);

    // Breathing on the root and eyes; arms and jaws start from a fixed neutral pose.
    double breathe = Math.sin(t / move.ticks * Math.PI * 2);
    // breathe makes one full sine cycle over the move's length; the root gets only a small
    // vertical bob from it.
    poses[0] = new SaltCrabMesh.Pose(0, breathe * 0.008, 0, 0, 0, 0);
    // These overrides replace the mesh pose before the move curves, so the curves below add onto
    // this fixed neutral pose.
    for (int i = 0; i < poses.length; i++) {
        String name = SaltCrabMesh.bones().get(i).name();
        if (name.startsWith("eye_")) poses[i] = new SaltCrabMesh.Pose(0, 0, 0, breathe * 2,
                SaltCrabMesh.bones().get(i).side() * breathe * 2, 0);
        if (name.contains("_arm")) poses[i] = ZERO;
        if (name.equals("crusher_jaw")) poses[i] = new SaltCrabMesh.Pose(0, 0, 0, 9, 0, 0);
        if (name.startsWith("pincer_jaw_")) poses[i] = new SaltCrabMesh.Pose(0, 0, 0, 0,
                SaltCrabMesh.bones().get(i).side() * 9, 0);
    }
    double guard = 0;
    switch (move) {
        case COMBO -> {
            double small = curve(t, 12, 0, 28, 1, 34, .05, 42, 0);
            double thrust = curve(t, 28, 0, 33, 1, 38, .65, 46, 0);
            double raise = curve(t, 28, 0, 51, 1, 55, .9, 58, 0, 74, 0);
            double drop = curve(t, 55, 0, 58, 1, 65, 1, 88, 0);
            // guard sets the leg crouch at the end; at the impact tick 58 raise is 0 and drop is
            // 1, so guard is 0.8.
            guard = Math.max(small * .3, raise * .8 + drop * .8);
            add(poses, "body", 0, -guard * .10, thrust * .16 + drop * .18, 0, -8 * small + 5 * raise, 0);
            add(poses, "pincer_arm", 0, 0, 0, -18 * small + 6 * thrust, -22 * small - 18 * thrust, -6 * small);
            add(poses, "pincer_wrist", 0, 0, 0, -8 * small, -14 * thrust, 0);
            jaws(poses, 23 * small - 8 * thrust);
            add(poses, "crusher_arm", 0, 0, 0, -73 * raise + 7 * drop, -12 * raise, 5 * raise);
            add(poses, "crusher_wrist", 0, 0, 0, 12 * raise + 3 * drop, 10 * raise, 0);
            add(poses, "crusher_jaw", 0, 0, 0, 12 * raise - 8 * drop, 0, 0);
        }
        case STRAFE -> {
            double brace = curve(t, 12, 0, 34, 1, 38, 1, 48, .75, 60, .75, 78, 0);
            // The body slides sideways by up to -4.18, held from 78 to 87, then returns to 0 by
            // 102.
            double rush = curve(t, 12, 0, 34, .22, 38, .22, 60, -4.00, 78, -4.18, 87, -4.18, 102, 0);
            guard = brace;
            add(poses, "body", rush, -.13 * brace, 0, 0, 0, 0);
            add(poses, "crusher_arm", 0, 0, 0, -12 * brace, -22 * brace, -5 * brace);
            add(poses, "crusher_wrist", 0, 0, 0, 0, -10 * brace, 0);
            add(poses, "crusher_jaw", 0, 0, 0, -7 * brace, 0, 0);
            add(poses, "pincer_arm", 0, 0, 0, -18 * brace, 16 * brace, 0);
            jaws(poses, -7 * brace);
            double run = curve(t, 34, 0, 38, 1, 60, 1, 70, 0, 87, 0, 90, .55, 100, .55, 102, 0);
            // Legs cycle at full strength from 38 to 60, matching the ATTACK window, and again at
            // 0.55 during the return.
            gait(poses, t, run);
        }
        case SHARDS -> {
            double scoop = curve(t, 12, 0, 27, 1, 38, 1, 44, 0, 74, 0);
            double flick = curve(t, 38, 0, 48, 1, 59, 1, 84, 0);
            // The larger of scoop and flick sets the crouch, capped at 0.75.
            guard = Math.max(scoop, flick) * .75;
            add(poses, "body", 0, -.08 * guard, 0, 0, 9 * scoop - 7 * flick, 0);
            add(poses, "crusher_arm", 0, 0, 0, 13 * scoop - 22 * flick, -30 * scoop + 36 * flick, 0);
            add(poses, "crusher_wrist", 0, 0, 0, 0, 12 * flick, 0);
            add(poses, "crusher_jaw", 0, 0, 0, -8 * scoop + 6 * flick, 0, 0);
            add(poses, "pincer_arm", 0, 0, 0, -25 * guard, 13 * guard, 0);
            jaws(poses, -5 * guard);
        }
        case BREAKER -> {
            double lift = curve(t, 12, 0, 36, .75, 47, 1, 52, 1, 56, 0, 110, 0);
            // hold stays at 1 from 56 to 116, keeping the crusher down long after the 52 to 60
            // strike, until release lifts it back by 132.
            double hold = curve(t, 52, 0, 56, 1, 107, 1, 116, 1, 132, 0);
            double release = curve(t, 111, 0, 115, 1, 119, .15, 125, .4, 132, 0);
            guard = Math.max(lift, hold);
            add(poses, "body", 0, -.10 * guard, .18 * hold, 0, -6 * lift, 0);
            add(poses, "crusher_arm", 0, 0, 0, -91 * lift + 8 * hold - 15 * release, -13 * lift, 4 * lift);
            add(poses, "crusher_wrist", 0, 0, 0, 18 * lift + 3 * hold, 8 * lift, 0);
            add(poses, "crusher_jaw", 0, 0, 0, -8 * hold, 0, 0);
            add(poses, "pincer_arm", 0, 0, 0, -24 * lift - 33 * hold, 22 * hold, 0);
            jaws(poses, 12 * lift + 5 * hold);
        }
        case SUMMON -> {
            // The arms rise until 24, hold to 32 and lower by 56, the summon's full length.
            double crossed = curve(t, 0, 0, 24, 1, 32, 1, 56, 0);
            add(poses, "pincer_arm", 0, 0, 0, -55 * crossed, -18 * crossed, 0);
            add(poses, "crusher_arm", 0, 0, 0, -50 * crossed, 18 * crossed, 0);
            add(poses, "body", 0, -.08 * crossed, 0, 0, 0, 0);
        }
    }

    // Every bone named "leg_" crouches by 0.10 * guard and rolls outward by side * 2 * guard, on
    // top of any gait.
    for (int i = 0; i < poses.length; i++) {
        if (SaltCrabMesh.bones().get(i).name().startsWith("leg_")) {
            int side = SaltCrabMesh.bones().get(i).side();
            add(poses, i, 0, .10 * guard, 0, 0, 0, side * 2 * guard);
        }
    }
    return new Frame(move, t, poses);
}

/**
 * Alternating leg swing scaled by {@code amount}; legs on opposite phases move in turn.
 */
private static void gait(SaltCrabMesh.Pose[] poses, double t, double amount) {
    for (int i = 0; i < poses.length; i++) {
        SaltCrabMesh.Bone bone = SaltCrabMesh.bones().get(i);
        if (bone.leg() < 0) continue;
        int side = bone.side();
        // Right-side legs shift group by one, so a leg alternates with its opposite leg and with
        // its neighbours on the same side; leg 0 is group 0 on the left and group 1 on the right.
        int group = (bone.leg() + (side == 1 ? 1 : 0)) % 2;
        double reach = Math.sin(t * .78 + group * Math.PI) * amount;
        // Upper leg bones lift only on the forward half of the swing; other leg bones only turn
        // and roll.
        if (bone.name().startsWith("leg_")) {
            add(poses, i, 0, Math.max(0, reach) * .11, 0, 0, reach * 4, -side * reach * 7);
        } else {
            add(poses, i, 0, 0, 0, 0, -reach * 2, side * reach * 9);
        }
    }
}

private static void jaws(SaltCrabMesh.Pose[] poses, double angle) {
    // Builds the names "pincer_jaw_-1" and "pincer_jaw_1" and turns them in opposite directions by
    // the same angle.
    for (int side : new int[]{-1, 1}) add(poses, "pincer_jaw_" + side, 0, 0, 0, 0, side * angle, 0);
}

private static void add(SaltCrabMesh.Pose[] poses, String name, double x, double y, double z, double pitch, double yaw, double roll) {
    // Throws through bone() if the name is absent.
    add(poses, bone(name), x, y, z, pitch, yaw, roll);
}

private static void add(SaltCrabMesh.Pose[] poses, int bone, double x, double y, double z, double pitch, double yaw, double roll) {
    var a = poses[bone];
    // Adds each component to the stored pose and writes a new Pose back into the shared array.
    poses[bone] = new SaltCrabMesh.Pose(a.x() + x, a.y() + y, a.z() + z, a.pitch() + pitch, a.yaw() + yaw, a.roll() + roll);
}

public static SaltCrabMesh.Point slamPoint(Move move) {
    // Samples the move at its impact tick, maps a fixed point on the crusher palm to model space
    // and drops it to a height of 0.025.
    var frame = sample(move, impactTick(move));
    var palm = frame.at("crusher_palm", SaltCrabMesh.p(0, -.28, .85));
    return SaltCrabMesh.p(palm.x(), .025, palm.z());
}

public static double[] activeIntervals(Move move) {
    // Values are start/end pairs in authored ticks; these match the ATTACK windows of stage(),
    // except the shards window, which ends at 70 rather than 74.
    return switch (move) {
        case COMBO -> new double[]{30, 37, 55, 62};
        case STRAFE -> new double[]{38, 60};
        case SHARDS -> new double[]{44, 70};
        case BREAKER -> new double[]{52, 60};
        case SUMMON -> new double[0];
    };
}
}
