/*
 * Runs the Geyser's fight as a tick-based state machine: choose picks a move from the target's
 * range and bearing, begin starts it, and tick ages it through windup, active and recovery, then
 * back to IDLE with a rest. Each finished move adds its pressure, capped at 100; full pressure
 * forces ERUPTION, which empties it and leads into VENTING, the only vulnerable state.
 */
package net.mcreator.akashiclibrary.boss.geyser;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;

/** Combat move state machine: each move runs windup, active and recovery phases, followed by a rest. */
public final class GeyserPattern {
	/**
	 * Timings are ticks and pressure is added on completion; BITE lasts 22 + 6 + 22 = 50 ticks and
	 * adds 14.
	 */
	public enum Move {
		IDLE(0, 0, 0, 0), BITE(22, 6, 22, 14), TAIL(30, 8, 24, 18), STEAM(32, 24, 28, 24),
		GEYSERS(36, 36, 26, 26), CHARGE(24, 16, 12, 30), ERUPTION(50, 12, 0, 0),
		VENTING(0, 0, 100, 0), LEAP(18, 24, 8, 24), SUMMON(32, 0, 24, 0);

		public final int windup, active, recovery, pressure;
		Move(int windup, int active, int recovery, int pressure) {
			this.windup = windup; this.active = active; this.recovery = recovery; this.pressure = pressure;
		}
		public int duration() { return windup + active + recovery; }
		public boolean attack() { return this != IDLE && this != VENTING && this != SUMMON; }
	}

	private Move move = Move.IDLE, previous = Move.IDLE;
	private int age, pressure, rest = LibraryMobCombatConfig.ticks("akashic_library:geyser_salamander", "initialRestTicks", 25);

	public Move move() { return move; }
	public int age() { return age; }
	public int pressure() { return pressure; }
	public int rest() { return rest; }
	/**
	 * For BITE this holds for ages 22 to 27, and firstActive only at 22; non-attacks never report
	 * active.
	 */
	public boolean active() { return move.attack() && age >= move.windup && age < move.windup + move.active; }
	public boolean firstActive() { return active() && age == move.windup; }
	public boolean vulnerable() { return move == Move.VENTING; }
	public boolean ready() { return move == Move.IDLE && rest == 0; }
	public boolean canSummon() {
		// Never straight after a leap or charge, and not once pressure is full.
		return ready() && previous != Move.LEAP && previous != Move.CHARGE && pressure < 100;
	}
	public void restorePressure(int value) { pressure = Math.max(0, Math.min(100, value)); }

	public void reset() {
		move = previous = Move.IDLE;
		pressure = age = 0;
		rest = LibraryMobCombatConfig.ticks("akashic_library:geyser_salamander", "initialRestTicks", 25);
	}

	public void begin(Move next) {
		// choose returns IDLE when nothing fits, so callers must test for it before calling here.
		if (!ready() || next == Move.IDLE || next == Move.VENTING) throw new IllegalStateException("Cannot skip a tell, attack or recovery");
		move = next;
		age = 0;
	}

	/** @return true on the tick a move expires. */
	public boolean tick(boolean enraged) {
		if (move == Move.IDLE) {
			if (rest > 0) rest--;
			return false;
		}
		age++;
		if (age < move.duration()) return false;
		Move finished = move; previous = finished; age = 0;
		// ERUPTION skips the rest and goes straight to VENTING, the only way in, since begin
		// refuses VENTING.
		if (finished == Move.ERUPTION) {
			pressure = 0;
			move = Move.VENTING;
		} else {
			pressure = Math.min(100, pressure + finished.pressure);
			move = Move.IDLE;
			// A zero rest after LEAP or CHARGE lets choose chain a follow-up on the next tick.
			rest = finished == Move.LEAP || finished == Move.CHARGE ? 0
				: enraged ? LibraryMobCombatConfig.ticks("akashic_library:geyser_salamander", "enragedRestTicks", 8)
				: LibraryMobCombatConfig.ticks("akashic_library:geyser_salamander", "betweenRestTicks", 16);
		}
		return true;
	}

	/** Picks the next move from range, facing and sight; roll selects among the candidates. */
	public Move choose(double distance, double forwardDot, boolean sight, boolean enraged, int roll) {
		if (!ready()) return Move.IDLE;
		// Full pressure wins even without sight.
		if (pressure >= 100) return Move.ERUPTION;
		if (!sight || !Double.isFinite(distance) || !Double.isFinite(forwardDot) || distance < 0) return Move.IDLE;
		if ((previous == Move.LEAP || previous == Move.CHARGE) && distance <= 4.5 && forwardDot < -.25) return Move.TAIL;
		if ((previous == Move.LEAP || previous == Move.CHARGE) && distance <= 3.4) return Move.BITE;
		if ((previous == Move.LEAP || previous == Move.CHARGE) && distance <= 10) return Move.STEAM;
		List<Move> candidates = new ArrayList<>();
		if (distance <= 4.5) {
			if (forwardDot < -.25) candidates.add(Move.TAIL);
			else { if (distance <= 3.4) candidates.add(Move.BITE); candidates.add(Move.STEAM); }
			if (enraged) candidates.add(Move.GEYSERS);
		} else if (distance <= 10) {
			candidates.add(Move.STEAM); candidates.add(Move.GEYSERS); candidates.add(Move.CHARGE);
		} else if (distance <= 10.5) {
			candidates.add(Move.CHARGE);
		} else if (distance <= 32) {
			candidates.add(Move.LEAP);
		}
		// previous is dropped only if another option remains, so a lone candidate can repeat. At
		// distance 6 after STEAM, GEYSERS and CHARGE remain and roll 5 picks CHARGE; floorMod
		// keeps negative rolls in range.
		if (candidates.size() > 1) candidates.remove(previous);
		return candidates.isEmpty() ? Move.IDLE : candidates.get(Math.floorMod(roll, candidates.size()));
	}
}
