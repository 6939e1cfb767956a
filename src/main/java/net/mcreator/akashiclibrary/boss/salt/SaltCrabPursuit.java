package net.mcreator.akashiclibrary.boss.salt;

/**
 * Movement and turning rules for the crab while it chases its target.
 */
public final class SaltCrabPursuit {
	private SaltCrabPursuit() {
	}

	public static final double STOP_DISTANCE = 3.2D;
	public static final double ENGAGE_DISTANCE = 6.5D;
	public static final int REPATH_TICKS = 5;
	public static final float TURN_PER_TICK = 12F;

	/**
	 * Age at which a move stops tracking its aim. SUMMON's 0 means it never tracks.
	 */
	public static double lockAt(SaltCrabCombat.Move move) {
		return switch (move) {
			case COMBO -> 18;
			case SHARDS -> 28;
			case STRAFE -> 20;
			case BREAKER -> 36;
			case SUMMON -> 0;
		};
	}

	// Age at which pursuit may resume after each move.
	public static double resumeAt(SaltCrabCombat.Move move) {
		return switch (move) {
			// The second term of each sum equals that move's lockAt. For example, BREAKER resumes
			// at 96 + 36 = 132.
			case COMBO -> 56 + 24;
			case SHARDS -> 50 + 28;
			case STRAFE -> 46 + 20;
			case BREAKER -> 96 + 36;
			case SUMMON -> 56;
		};
	}

	public static boolean tracksAim(SaltCrabCombat.Move move, double age, boolean weak) {
		return move != null && !weak && Double.isFinite(age) && age >= 0 && age < lockAt(move);
	}

	public static boolean canPursue(SaltCrabCombat.Move move, double age, boolean weak) {
		// No move always allows pursuit unless weak. Otherwise pursuit pauses between lockAt and
		// resumeAt, for example COMBO ages 18 through 79.
		return !weak && Double.isFinite(age) && (move == null || tracksAim(move, age, false) || age >= resumeAt(move));
	}

	public static double speed(SaltCrabCombat.Move move, double age, double distance) {
		if (!Double.isFinite(distance) || distance <= STOP_DISTANCE)
			return 0D;
		// Slower while a move is still tracking its aim.
		if (tracksAim(move, age, false))
			return 0.95D;
		return distance > ENGAGE_DISTANCE ? 1.9D : 1.55D;
	}

	/** Turns toward the wanted angle by at most TURN_PER_TICK degrees. */
	public static float turn(float current, float wanted) {
		// Wraps delta into -180..180. Example: current 350, wanted 10 gives -340, which becomes
		// +20, clamped to 12. The result is 362, which is not normalised.
		float delta = (wanted - current) % 360F;
		if (delta >= 180F)
			delta -= 360F;
		if (delta < -180F)
			delta += 360F;
		return current + Math.max(-TURN_PER_TICK, Math.min(TURN_PER_TICK, delta));
	}
}
