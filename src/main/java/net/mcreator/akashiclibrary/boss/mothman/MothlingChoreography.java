/*
 * Computes, from the tick alone, where each of the eight swarm moths and three escorts sits and
 * where their shots fly. alive and generation decide whether a slot exists and whether slots 0 and
 * 1 have been replaced. position places moths on a ring around MothmanChoreography.supportRoot.
 * projectile rebuilds each shot from the moth's position at its fire tick, while escorts circle
 * the arena origin on their own timetable.
 */
package net.mcreator.akashiclibrary.boss.mothman;

/** Tick-driven schedule for the mothling swarm and its escort shots. */
public final class MothlingChoreography {
    public static final int MAX = 8;
    public static final int REPLACE = 80;
    public static final int DEFEATED = 110;
    public static final int END = 150;
    public static final int DELAY = 24;
    public static final int SHOT_LIFE = 38;

    private MothlingChoreography() {}

    public static boolean alive(int index, double tick) {
        // Slot 4 is the only moth that drops out early, at DEFEATED; every slot is gone from END.
        return index >= 0 && index < MAX && tick < END && !(index == 4 && tick >= DEFEATED);
    }

    public static int generation(int index, double tick) {
        // Only slots 0 and 1 get a replacement, from REPLACE on.
        return index < 2 && tick >= REPLACE ? 1 : 0;
    }

    public static double angle(int index, double tick) {
        // Slots sit a quarter of π apart, and the whole ring turns 0.016 radians per tick.
        return index * Math.PI / 4.0 + 0.3 + tick * 0.016;
    }

    /** Replacement moths glide out from beside the owner onto the ring. */
    public static MothmanMesh.Point position(int index, double tick) {
        double a = angle(index, tick);
        double r = 4.5 + 0.25 * Math.sin(tick * 0.06 + index);
        MothmanMesh.Point owner = MothmanChoreography.supportRoot(tick);
        MothmanMesh.Point at = owner.add(MothmanMesh.p(Math.sin(a) * r, 1.7 + 0.5 * Math.sin(a * 2.0 + index), 1.0 + Math.cos(a) * r));
        // A replacement starts beside the owner at x ±0.9, y 2.2 and blends onto its ring point
        // over DELAY ticks; at tick 92 the blend input is (92−80)/24 = 0.5.
        if (generation(index, tick) == 1) {
            return owner.add(MothmanMesh.p(index == 0 ? -0.9 : 0.9, 2.2, 0.0))
                    .lerp(at, MothmanChoreography.smooth((tick - REPLACE) / DELAY));
        }
        return at;
    }

    public static int fireTick(int index, int tick) {
        // Slot 3 fires at 24 + 21 = 45, and replacement slot 1 fires at 80 + 24 + 7 = 111, so
        // slots 0 and 1 shoot once per generation.
        return (generation(index, tick) == 1 ? REPLACE : 0) + DELAY + index * 7;
    }

    public static MothmanMesh.Point projectile(int index, int tick) {
        int fire = fireTick(index, tick);
        int age = tick - fire;
        if (!alive(index, tick) || age < 0 || age >= SHOT_LIFE) return null;
        MothmanMesh.Point source = position(index, fire).add(MothmanMesh.p(0.0, -0.15, 0.0));
        return source.add(shotVelocity(index, fire).scale(age));
    }

    /** Aims at a fixed point in front of the arena origin. */
    public static MothmanMesh.Point shotVelocity(int index, int fire) {
        MothmanMesh.Point source = position(index, fire).add(MothmanMesh.p(0.0, -0.15, 0.0));
        return MothmanMesh.p(0.0, 1.05, 2.0).sub(source).unit().scale(0.18);
    }

    public static MothmanMesh.Point escortPosition(int index, double tick) {
        double a = index * Math.PI * 2.0 / 3.0 + tick * 0.014;
        return MothmanMesh.p(Math.sin(a) * 4.0, 2.5 + 0.25 * Math.sin(a * 2.0), Math.cos(a) * 4.0);
    }

    /** Each lane turns the escort's shot by nine degrees around the vertical axis. */
    public static MothmanMesh.Point escortShot(int index, int lane, int tick) {
        int fire = 34 + index * 12;
        int age = tick - fire;
        // Escort shots leave at ticks 34, 46 and 58 and last 32 ticks.
        if (age < 0 || age >= 32) return null;
        MothmanMesh.Point source = escortPosition(index, fire).add(MothmanMesh.p(0.0, -0.15, 0.0));
        MothmanMesh.Point dir = MothmanMesh.p(0.0, 1.1, 2.45).sub(source).unit();
        double a = lane * Math.toRadians(9.0);
        // Rotates the aim direction about the vertical axis; lane 0 flies straight at the target
        // and is then scaled to 0.15 per tick.
        MothmanMesh.Point velocity = MothmanMesh.p(dir.x() * Math.cos(a) + dir.z() * Math.sin(a), dir.y(), -dir.x() * Math.sin(a) + dir.z() * Math.cos(a)).scale(0.15);
        MothmanMesh.Point at = source.add(velocity.scale(age));
        return at.y() < 0.1 ? null : at;
    }
}
