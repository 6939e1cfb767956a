/*
 * Simulates the boss one tick at a time and turns its state into a frame of body segments, portal
 * gates, laser rays and clip planes. The head leaves a trail of past positions, and make resamples
 * that trail into 24 body segments. tick runs a state machine. The boss tells and charges three
 * times with rests between. It then enters a portal and comes out for portal charges, and after
 * the last one it fires an alternating grid or polygon laser volley before telling again. Callers
 * tick once per game tick, and the getters report the state left by the last tick.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;

public final class DevourerCombat {
	public static final double HEALTH = 600.0, ATTACK = 28.72, ARMOR = 10.0;
	public static final double HEAD_RADIUS = 1.25;
	/**
	 * Durations in ticks for the matching moves.
	 */
	public static final int TELL = 28, CHARGE = 20, TURN = 30, ENTER = 34, PORTAL_CHARGE = 34;

	public enum Move { TELL, CHARGE, TURN, ENTER, EXIT_TELL, PORTAL_CHARGE, GRID, POLYGON }

	/**
	 * Newest first, so index 0 is always the current head.
	 */
	private final ArrayList<DevourerMesh.V> trail = new ArrayList<>();
	private Move move = Move.TELL;
	/**
	 * lunges counts charges since the last portal, lasers alternates the volley scene, finalIndex
	 * -1 means no portal chain is running, and attackSerial rises each time a new attack starts.
	 */
	private int age, phase = 1, lunges, lasers, finalIndex = -1, attackSerial;
	private DevourerMesh.V head, forward, aim, entry, exit, portalDirection, laserOrigin;
	private DevourerChoreography.Basis laserBasis;
	private DevourerChoreography.Frame frame;
	private boolean burst;

	public DevourerCombat(DevourerMesh.V start, DevourerMesh.V direction) {
		this.head = start;
		this.forward = direction.unit();
		seed();
		// Gives frame() a value before the first tick.
		this.frame = make(List.of(), List.of(), List.of(), 1.0, false);
	}

	public Move move() { return move; }
	public int age() { return age; }
	public int phase() { return phase; }
	public int attackSerial() { return attackSerial; }
	public int finalIndex() { return finalIndex; }
	public boolean burst() { return burst; }
	public DevourerMesh.V head() { return head; }
	public DevourerChoreography.Frame frame() { return frame; }

	private void seed() {
		trail.clear();
		// 200 points spaced 0.4 apart reach 79.6 units, more than advance keeps.
		for (int i = 0; i < 200; i++) trail.add(head.sub(forward.mul(i * 0.4)));
	}

	private void change(Move next) { move = next; age = 0; }

	/**
	 * Moves shorter than 1e-7 are ignored so forward never becomes the unit of a zero vector.
	 */
	private void advance(DevourerMesh.V next) {
		if (next.sub(head).length() > 1e-7) {
			forward = next.sub(head).unit();
			head = next;
			trail.add(0, head);
		}
		double distance = 0.0;
		int keep = trail.size();
		for (int i = 1; i < trail.size(); i++) {
			distance += trail.get(i - 1).sub(trail.get(i)).length();
			// Keeps the first point past 49.95 units so the body still reaches full length; on the
			// seeded trail this happens at i = 125 (50.0 units), keeping 126 points.
			if (distance > 49.95) { keep = i + 1; break; }
		}
		if (keep < trail.size()) trail.subList(keep, trail.size()).clear();
	}

	private void steer(DevourerMesh.V target, double speed, double turn) {
		DevourerMesh.V desired = target.sub(head).unit();
		DevourerMesh.V mixed = forward.mul(1.0 - turn).add(desired.mul(turn));
		// If the current and desired directions nearly cancel, it falls back to the pure desired
		// direction.
		advance(head.add((mixed.length() < 0.01 ? desired : mixed.unit()).mul(speed)));
	}

	private void orbit(DevourerMesh.V target, double clock, double speed) {
		double angle = clock * 0.055;
		// Circles 17 units out and 7 up from the target; one lap takes about 114 ticks at 0.055
		// radians per tick.
		steer(target.add(DevourerMesh.v(Math.cos(angle) * 17.0, 7.0, Math.sin(angle) * 17.0)), speed, 0.18);
	}

	private void prepareExit(DevourerMesh.V target) {
		// Mixing attackSerial and finalIndex into the angle moves each exit to a new side, while
		// the sixth chain charge (index 5) drops straight down from 23 units above.
		double angle = (attackSerial + finalIndex + 1) * 1.15;
		portalDirection = finalIndex == 5 ? DevourerMesh.v(0.0, -1.0, 0.0)
				: DevourerMesh.v(Math.cos(angle), 0.0, Math.sin(angle));
		DevourerMesh.V center = target.add(DevourerMesh.v(0.0, 0.9, 0.0));
		exit = center.sub(portalDirection.mul(finalIndex == 5 ? 23.0 : 17.0));
		entry = center.add(portalDirection.mul(17.0));
		change(Move.EXIT_TELL);
	}

	/** Ticks with the target position also used as the laser floor. */
	public DevourerChoreography.Frame tick(DevourerMesh.V target, double healthFraction, long clock) {
		return tick(target, target, healthFraction, clock);
	}

	public DevourerChoreography.Frame tick(DevourerMesh.V target, DevourerMesh.V laserFloor, double healthFraction, long clock) {
		// burst is true for a single tick only.
		burst = false;
		// Phase only ever rises; regained health never returns it to 1.
		phase = Math.max(phase,
				healthFraction <= LibraryMobCombatConfig.value("akashic_library:devourer",
						"phaseTwoHealthFraction", 0.60) ? 2 : 1);
		List<DevourerChoreography.Gate> gates = new ArrayList<>();
		List<DevourerChoreography.Ray> rays = new ArrayList<>();
		List<DevourerChoreography.Plane> clips = new ArrayList<>();
		double opacity = 1.0;
		boolean active = false;
		Move rendered = move;
		int renderedAge = age;

		switch (move) {
			case TELL -> {
				if (age == 0) aim = target.add(DevourerMesh.v(0.0, 0.9, 0.0));
				DevourerMesh.V side = head.sub(target).mul(1.0).unit();
				// Stages 13 units out on the head's side of the target and 2 up.
				DevourerMesh.V staging = target.add(side.mul(13.0)).add(DevourerMesh.v(0.0, 2.0, 0.0));
				steer(staging, 0.65, 0.24);
				// On the last tell tick the aim and heading are locked, so the charge flies
				// straight without homing.
				if (age == TELL - 1) {
					aim = target.add(DevourerMesh.v(0.0, 0.9, 0.0));
					forward = aim.sub(head).unit();
					attackSerial++;
					change(Move.CHARGE);
				} else {
					age++;
				}
			}
			case CHARGE -> {
				active = true;
				// 20 ticks at 1.45 per tick carry the head 29 units in a straight line.
				advance(head.add(forward.mul(1.45)));
				if (++age >= CHARGE) {
					lunges++;
					change(Move.TURN);
				}
			}
			case TURN -> {
				orbit(target, clock, 0.95);
				if (++age >= LibraryMobCombatConfig.ticks("akashic_library:devourer", "turnRestTicks", TURN)) {
					// Three charges run before the portal sequence.
					if (lunges < 3) {
						change(Move.TELL);
					} else {
						lunges = 0;
						entry = head.add(forward.mul(7.0));
						portalDirection = forward;
						// Below the final-phase threshold the portal chain starts at index 0; otherwise it leads to lasers.
						finalIndex = healthFraction <= LibraryMobCombatConfig.value("akashic_library:devourer",
								"finalPhaseHealthFraction", 0.25) ? 0 : -1;
						change(Move.ENTER);
					}
				}
			}
			case ENTER -> {
				gates.add(new DevourerChoreography.Gate(entry, portalDirection, 3.2, 1.0));
				// Clips the body at the entry gate, hiding the part that has passed through it.
				clips.add(new DevourerChoreography.Plane(entry, portalDirection.mul(-1.0)));
				advance(head.add(portalDirection.mul(1.8)));
				if (++age >= ENTER) prepareExit(target);
			}
			case EXIT_TELL -> {
				// The body is hidden while it travels between the portals.
				opacity = 0.0;
				gates.add(new DevourerChoreography.Gate(exit, portalDirection, 3.2,
						DevourerChoreography.clamp(age / 6.0)));
				rays.add(new DevourerChoreography.Ray(exit, entry, false));
				if (++age >= (finalIndex == 5 ? 26 : 12)) {
					// Teleports to the exit and reseeds the trail, so the body trails straight
					// back from the new gate.
					head = exit;
					forward = portalDirection;
					seed();
					attackSerial++;
					change(Move.PORTAL_CHARGE);
				}
			}
			case PORTAL_CHARGE -> {
				gates.add(new DevourerChoreography.Gate(exit, portalDirection, 3.2, 1.0));
				gates.add(new DevourerChoreography.Gate(entry, portalDirection, 3.2, 1.0));
				clips.add(new DevourerChoreography.Plane(exit, portalDirection));
				clips.add(new DevourerChoreography.Plane(entry, portalDirection.mul(-1.0)));
				active = true;
				advance(head.add(portalDirection.mul(2.65)));
				// Bursts on tick 7 of chain charges 0 to 4, but not on the final drop or a
				// non-chain charge.
				burst = age == 7 && finalIndex >= 0 && finalIndex < 5;
				if (++age >= PORTAL_CHARGE) {
					// Chain indices 0 to 5 give six portal charges in a row; index 5 and any
					// non-chain charge lead to lasers.
					if (finalIndex >= 0 && finalIndex < 5) {
						finalIndex++;
						prepareExit(target);
					} else {
						finalIndex = -1;
						laserOrigin = target;
						laserBasis = DevourerChoreography.basis(DevourerMesh.v(0.0, 0.0, 1.0), DevourerMesh.v(1.0, 0.0, 0.0));
						// The first volley is GRID, then POLYGON, alternating.
						change(lasers++ % 2 == 0 ? Move.GRID : Move.POLYGON);
					}
				}
			}
			case GRID, POLYGON -> {
				opacity = 0.15;
				orbit(target, clock, 1.10);
				int volleyAge = age - 12;
				// Re-anchor the laser pattern at the start and then every 24 ticks.
				if (age == 0 || (volleyAge >= 0 && volleyAge % 24 == 0)) {
					laserOrigin = laserFloor;
					DevourerMesh.V normal = head.sub(target);
					// The pattern faces a horizontal normal pointing from the target toward the
					// head.
					normal = DevourerMesh.v(normal.x(), 0.0, normal.z()).unit();
					laserBasis = DevourerChoreography.basis(normal, DevourerMesh.v(0.0, 1.0, 0.0).cross(normal));
					attackSerial++;
				}
				DevourerChoreography.Frame pattern = DevourerChoreography.frame(
						move == Move.GRID ? DevourerChoreography.Scene.GRID : DevourerChoreography.Scene.POLYGON, age);
				for (DevourerChoreography.Ray ray : pattern.rays())
					rays.add(new DevourerChoreography.Ray(laserBasis.at(ray.a(), laserOrigin),
							laserBasis.at(ray.b(), laserOrigin), ray.active()));
				// Both scenes use the GRID tick count as their length.
				if (++age >= DevourerChoreography.Scene.GRID.ticks) change(Move.TELL);
			}
		}
		frame = make(gates, rays, clips, opacity, active);
		// The label uses the move and age saved at the start of the tick, because change() may
		// already have reset them.
		frame = new DevourerChoreography.Frame(frame.body(), frame.gates(), frame.rays(), List.of(),
				target, frame.jaw(), phase, active, rendered + " / " + renderedAge);
		return frame;
	}

	private DevourerChoreography.Frame make(List<DevourerChoreography.Gate> gates,
	                                        List<DevourerChoreography.Ray> rays,
	                                        List<DevourerChoreography.Plane> clips,
	                                        double opacity, boolean active) {
		ArrayList<DevourerMesh.V> centers = new ArrayList<>();
		centers.add(head);
		// Places a segment center every 1.85 units of trail length, up to 24 centers.
		double traveled = 0.0, next = 1.85;
		for (int i = 1; i < trail.size() && centers.size() < 24; i++) {
			DevourerMesh.V from = trail.get(i - 1), to = trail.get(i);
			double step = to.sub(from).length();
			while (step > 1e-8 && next <= traveled + step && centers.size() < 24) {
				centers.add(from.lerp(to, (next - traveled) / step));
				next += 1.85;
			}
			traveled += step;
		}
		while (centers.size() < 24) centers.add(centers.get(centers.size() - 1).sub(forward.mul(1.85)));

		List<DevourerChoreography.Segment> body = new ArrayList<>();
		DevourerMesh.V right = DevourerMesh.v(0, 1, 0).cross(forward);
		// Falls back to the x axis when forward is nearly vertical and the cross product
		// collapses.
		if (right.length() < 0.01) right = DevourerMesh.v(1, 0, 0);
		for (int i = 0; i < 24; i++) {
			// Interior segments use a central difference of their neighbours for the tangent, and
			// each basis reuses the previous right vector so it twists smoothly.
			DevourerMesh.V tangent = i == 0 ? forward : centers.get(i - 1).sub(centers.get(Math.min(23, i + 1)));
			DevourerChoreography.Basis basis = DevourerChoreography.basis(tangent, right);
			right = basis.right();
			body.add(new DevourerChoreography.Segment(i, centers.get(i), basis, opacity, List.copyOf(clips)));
		}
		return new DevourerChoreography.Frame(List.copyOf(body), List.copyOf(gates), List.copyOf(rays), List.of(),
				DevourerMesh.v(0, 0, 0), active ? 0.36 : 0.08, phase, active, move + " / " + age);
	}
}
