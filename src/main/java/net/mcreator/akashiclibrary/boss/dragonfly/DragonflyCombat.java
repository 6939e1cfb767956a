/*
 * Links combat moves to the choreography. scene picks which script animates a move, and
 * animationAge turns the move's elapsed age into that script's tick, so the parry moves map onto
 * consecutive stretches of the parried scene. curve and turn are clamped Bezier helpers.
 */
package net.mcreator.akashiclibrary.boss.dragonfly;

public final class DragonflyCombat {
	public static final int TELL = 22, DIVE = 20, TURN = 54, SAP_FIRE = 24, SAP_END = 100, DOWN = 36, RISE = 20;
	public static final double ATTACK = 28.72;
	public static final double SPEED = .42, MAX_STEP = 1.8, ROOT_HEIGHT = 1.2;

	private DragonflyCombat() {
	}

	public static DragonflyMesh.Point curve(DragonflyMesh.Point a, DragonflyMesh.Point b, DragonflyMesh.Point c, double t) {
		t = DragonflyChoreography.clamp(t);
		double s = 1 - t;
		return a.scale(s * s).add(b.scale(2 * s * t)).add(c.scale(t * t));
	}

	public static DragonflyMesh.Point turn(DragonflyMesh.Point a, DragonflyMesh.Point b, DragonflyMesh.Point c, DragonflyMesh.Point d, double t) {
		t = DragonflyChoreography.clamp(t);
		double s = 1 - t;
		return a.scale(s * s * s).add(b.scale(3 * s * s * t)).add(c.scale(3 * s * t * t)).add(d.scale(t * t * t));
	}

	/**
	 * True over ages [22, 42), the choreography's dive curve.
	 */
	public static boolean diveActive(Move m, int age) {
		return m == Move.DIVE && age >= TELL && age < DIVE + TELL;
	}

	public static DragonflyChoreography.Scene scene(Move m) {
		return switch (m) {
			case DIVE, TURN -> DragonflyChoreography.Scene.DIVE;
			case FALL, DOWN, RISE -> DragonflyChoreography.Scene.PARRIED;
			case SAP, SUMMON -> DragonflyChoreography.Scene.SAP;
			case ORBIT, LAND -> DragonflyChoreography.Scene.ORBIT;
		};
	}

	/**
	 * TURN starts at tick 42. FALL covers 32–49, DOWN 50–85 and RISE 86 on, matching the parried
	 * fall, grounded and rise segments. SUMMON reaches 21.7 over its first 32 ages, then runs from
	 * 22 to 100 over the next 24.
	 */
	public static double animationAge(Move m, double age, double clock) {
		return switch (m) {
			case DIVE -> age;
			case TURN -> DIVE + TELL + age;
			case FALL -> TELL + 10 + Math.min(age, 17);
			case DOWN -> TELL + 28 + Math.min(age, 35);
			case RISE -> TELL + 64 + age;
			case SAP -> age;
			case SUMMON -> age < 32 ? age * .7 : 22 + (age - 32) * 78.0 / 24.0;
			case ORBIT, LAND -> clock;
		};
	}

	public enum Move {
		ORBIT, DIVE, TURN, SAP, FALL, DOWN, RISE, LAND, SUMMON
	}
}
