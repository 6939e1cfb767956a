/*
 * Turns an on/off drill state into a 0..1 strength and derives small per-tick shake offsets from
 * it.
 */
package net.mcreator.akashiclibrary.mech;

/** Strength smoothing and shake offsets for the drill feedback motion. */
public final class DrillFeedbackMotion {
	public record Sample(float x, float y, float z, float pitch, float yaw) {}

	/**
	 * Strength rises 0.25 per call and falls 0.35, so it takes 4 calls to reach 1 and 3 to return
	 * from 1 to 0 (0.65, 0.3, 0).
	 */
	public static float approach(float current, boolean active) {
		return Math.max(0f, Math.min(1f, current + (active ? .25f : -.35f)));
	}

	public static Sample sample(float ticks, float strength, boolean contact) {
		float s = Math.max(0f, Math.min(1f, strength));
		float load = contact ? 1f : .35f;
		float buzz = (float) Math.sin(ticks * 3.7D);
		float cross = (float) Math.sin(ticks * 4.9D + .7D);
		// A squared positive half-sine with a 5-tick period makes a thrust pulse, so on contact z
		// pushes back by up to 0.047·s instead of 0.025·s.
		float pulse = (float) Math.pow(Math.max(0D, Math.sin(ticks * Math.PI * 2D / 5D)), 2D);
		return new Sample(
				buzz * .008f * s * load,
				cross * .006f * s * load,
				-s * (.025f + (contact ? .022f * pulse : 0f)),
				buzz * .018f * s * load,
				cross * .012f * s * load);
	}
}
