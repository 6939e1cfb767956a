/*
 * Holds the crab's attack state: the current move and its age, a rest countdown, the number of
 * moves finished and a weakness timer. A move may start only when ready; it is picked by choose or
 * followUp and handed to begin. tick then runs once per combat tick until it reports the move
 * ended, which starts the rest between moves. During the Breaker, breakerParried opens a 53-tick
 * window, and tick holds the move still at animation tick 74 until that window runs out.
 */
package net.mcreator.akashiclibrary.boss.salt;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;

/** Salt crab move selection and phase tracking; after three completed moves
 * the Breaker is chosen when in range. */
public final class SaltCrabPattern {
    /**
     * Rounds 25/3 up to 9; this and the 4 below go to the config lookup together with their keys.
     */
    public static final int INITIAL_REST_TICKS = (int) Math.ceil(25 / 3.0);
    public static final int BETWEEN_REST_TICKS = (int) Math.ceil(4.0);

    /**
     * previous is the last finished move other than SUMMON, and choose leaves it out when it can.
     */
    private SaltCrabCombat.Move move, previous;
    private int age, rest = LibraryMobCombatConfig.ticks("akashic_library:salt_crab", "initialRestTicks", INITIAL_REST_TICKS), completed, exposedTicks;

    public SaltCrabCombat.Move move() { return move; }
    public int age() { return age; }
    public boolean ready() { return move == null && rest == 0; }
    public boolean exposed() { return exposedTicks > 0; }
    public int exposedTicks() { return exposedTicks; }

    public double animationAge() { return SaltCrabCombat.animationTick(move, age); }

    /**
     * While the weakness hold lasts, the next age equals the current one, so the animation pauses.
     */
    public double nextAnimationAge() { return holdingWeakness()
            ? animationAge() : SaltCrabCombat.animationTick(move, age + 1); }

    public boolean holdingWeakness() {
        return exposed() && move == SaltCrabCombat.Move.BREAKER && animationAge() >= 74;
    }

    /** Enter weakness when the Breaker animation crosses its parry tick. */
    public boolean breakerParried() {
        // exposed() stops a second trigger until the current window has expired.
        if (move != SaltCrabCombat.Move.BREAKER || exposed()
                || !SaltCrabCombat.crosses(animationAge(), nextAnimationAge(), 56)) return false;
        exposedTicks = 53;
        return true;
    }

    /** Drop transient combat state and restore the initial rest. */
    public void reset() {
        previous = null; move = null; exposedTicks = 0; completed = 0; age = 0;
        rest = LibraryMobCombatConfig.ticks("akashic_library:salt_crab", "initialRestTicks", INITIAL_REST_TICKS);
    }

    public void begin(SaltCrabCombat.Move selected) {
        if (!ready() || selected == null) throw new IllegalStateException("Cannot skip salt crab tell/recovery");
        move = selected;
        age = 0;
    }

    /** Advance one server combat tick; true means the current move just ended. */
    public boolean tick() {
        // frozen is read before the decrement, so the tick on which exposedTicks reaches zero
        // still holds, and the Breaker resumes on the next tick.
        boolean frozen = holdingWeakness();
        if (exposedTicks > 0) --exposedTicks;
        if (frozen) return false;
        if (move == null) { if (rest > 0) --rest; return false; }
        // For a 20-tick move, the 20th call after begin returns true.
        if (++age < SaltCrabCombat.durationTicks(move)) return false;
        if (move != SaltCrabCombat.Move.SUMMON) {
            previous = move;
            // A Breaker resets the count, so three more moves must finish before the next one.
            completed = move == SaltCrabCombat.Move.BREAKER ? 0 : completed + 1;
        }
        move = null;
        age = 0;
        rest = LibraryMobCombatConfig.ticks("akashic_library:salt_crab", "betweenRestTicks", BETWEEN_REST_TICKS);
        return true;
    }

    public SaltCrabCombat.Move choose(double distance, boolean visible, int roll) {
        if (!ready() || !visible || !Double.isFinite(distance) || distance > 6.5) return null;
        if (completed >= 3 && distance <= 5.5) return SaltCrabCombat.Move.BREAKER;
        List<SaltCrabCombat.Move> options = new ArrayList<>();
        if (distance <= 4.8) options.add(SaltCrabCombat.Move.COMBO);
        if (distance >= 2 && distance <= 7) options.add(SaltCrabCombat.Move.STRAFE);
        if (distance >= 2.5 && distance <= 9) options.add(SaltCrabCombat.Move.SHARDS);
        // Drops the last move only if another option remains, and does nothing when previous is
        // null. For example, at distance 3 after STRAFE this leaves [COMBO, SHARDS]; roll 5 gives
        // index 1, so SHARDS. floorMod keeps a negative roll in range.
        if (options.size() > 1) options.remove(previous);
        return options.isEmpty() ? null : options.get(Math.floorMod(roll, options.size()));
    }

    /** Picks the move that follows an approach of the given kind. */
    public SaltCrabCombat.Move followUp(SaltCrabApproach.Kind executed, double distance, boolean visible) {
        // There is no 6.5 cutoff here, but beyond 6.5 every branch below returns null.
        if (!ready() || !visible || !Double.isFinite(distance)) return null;
        if (completed >= 3 && distance <= 5.5) return SaltCrabCombat.Move.BREAKER;
        if (executed == SaltCrabApproach.Kind.FLANK && distance >= 2 && distance <= 6.5) return SaltCrabCombat.Move.STRAFE;
        return distance <= 4.8 ? SaltCrabCombat.Move.COMBO : null;
    }
}
