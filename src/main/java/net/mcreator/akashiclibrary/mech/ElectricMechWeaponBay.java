package net.mcreator.akashiclibrary.mech;

/** Animation phases of the electric mech's weapon bay. */
public final class ElectricMechWeaponBay {
	public static final int OPEN_TICKS = 20;

	private static float clamp(float value) {
		return Math.max(0F, Math.min(1F, value));
	}

	/** Door opening progress; the weapon deploys only after the doors are stored. */
	public static float doors(float phase) {
		// Reaches full open at phase 8.
		return clamp(phase / 8F);
	}

	public static float doorInset(float phase) {
		// Inset completes by phase 2, before the sideways slide starts.
		return .45F * clamp(phase / 2F);
	}

	/** Sideways door travel, up to 2.7 units once the door is recessed. */
	public static float doorSlide(float phase) {
		// Moves between phase 2 and phase 8.
		return 2.7F * clamp((phase - 2F) / 6F);
	}

	public static boolean doorStored(float phase) {
		// Counts as stored from phase 6, while the slide continues until 8.
		return phase >= 6F;
	}

	public static float deployment(float phase) {
		// Runs from phase 9 to 17, after the doors finish, and completes before OPEN_TICKS.
		return clamp((phase - 9F) / 8F);
	}

	public static int step(int phase, boolean open) {
		// One step toward open or closed, held within 0..OPEN_TICKS.
		return Math.max(0, Math.min(OPEN_TICKS, phase + (open ? 1 : -1)));
	}

	public static boolean ready(int phase) {
		return phase >= OPEN_TICKS;
	}

	public static float muzzleZ(float phase) {
		return ElectricMechCannon.muzzleZ(phase);
	}
}
