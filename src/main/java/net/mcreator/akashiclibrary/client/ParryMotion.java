/*
 * Drives a client-side parry animation as a small state machine: a phase code plus an age in ticks
 * select a keyframe track, and each track starts from a snapshot of whatever pose was showing when
 * that phase began. Callers enter phases through trigger, arm or shortenWindow, advance time with
 * tick once per tick, and read the blended posture and recoil through sample and recoil with a 0–1
 * partial-tick fraction. Guard, impact and deflect keyframes are derived from the current style
 * and variant, so every change to those, to the phase or to the guard window drops the cached
 * sample. Frame.blend, smooth and mix supply the interpolation that all tracks share.
 */
package net.mcreator.akashiclibrary.client;

import net.mcreator.akashiclibrary.combat.ParryEquipment;

/**
 * Client-side presentation of the parry.
 *
 * <p>The guard and its outcomes are timed keyframe animations whose segments
 * are blended with a smoothstep curve. The last sample is cached so repeated
 * queries at the same time do not recalculate the curve.</p>
 */
public final class ParryMotion {
	public static final int PRESS = 0;
	public static final int SUCCESS = 1;
	public static final int MISS = 2;
	public static final int CANCEL = 3;
	public static final int PREPARE = 4;

	/**
	 * One complete display posture. Angles are in radians.
	 */
	public record Frame(float weight, float pitch, float yaw, float roll, float elbow, float twist,
			float lean, float crouch, float lead, float trail, float knee, float supportPitch,
			float supportYaw, float supportRoll) {
		/**
		 * Interpolates every component linearly, weight included, so amount 0 gives this frame and
		 * 1 gives other; the tracks pass smoothstep-eased amounts.
		 */
		public Frame blend(Frame other, float amount) {
			return new Frame(mix(this.weight, other.weight, amount), mix(this.pitch, other.pitch, amount),
					mix(this.yaw, other.yaw, amount), mix(this.roll, other.roll, amount),
					mix(this.elbow, other.elbow, amount), mix(this.twist, other.twist, amount),
					mix(this.lean, other.lean, amount), mix(this.crouch, other.crouch, amount),
					mix(this.lead, other.lead, amount), mix(this.trail, other.trail, amount),
					mix(this.knee, other.knee, amount), mix(this.supportPitch, other.supportPitch, amount),
					mix(this.supportYaw, other.supportYaw, amount), mix(this.supportRoll, other.supportRoll, amount));
		}
	}

	/**
	 * A weightless standing reference pose.
	 */
	public static final Frame REST = new Frame(0.0F, -0.30F, 0.0F, 0.05F,
			0.10F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			-0.20F, 0.0F, -0.10F);

	/**
	 * Stateless guard reference for the default weapon style.
	 */
	public static final Frame GUARD = guard(ParryEquipment.Style.WEAPON, 0);

	/**
	 * Snapshot of the pose being shown when the current phase began; it is the first keyframe of
	 * every track, so a phase change continues without a jump.
	 */
	private Frame from = REST;
	private float fromRecoil;
	/**
	 * Ticks since the phase began, possibly offset by a negative partial tick; 100 is past every
	 * duration, so the initial state and clear() read as finished.
	 */
	private float age = 100.0F;
	private int phase = CANCEL;
	/**
	 * Length of the pressed window in ticks; arm clamps it to 1–10 and shortenWindow only ever
	 * lowers it.
	 */
	private float guardTicks = 5.0F;
	/**
	 * Time of the cached sample; NaN never equals any float, so setting it to NaN forces the next
	 * sample to re-evaluate.
	 */
	private float sampledAt = Float.NaN;
	private Frame sampled = REST;
	private ParryEquipment.Style style = ParryEquipment.Style.WEAPON;
	private int variant;

	public void profile(ParryEquipment.Style style, int variant) {
		this.style = style;
		// floorMod keeps the variant in 0–2 even for negative input, e.g. -1 becomes 2.
		this.variant = Math.floorMod(variant, 3);
		// Phase and age are left alone, so the running track re-evaluates with the new guard shape
		// instead of restarting.
		sampledAt = Float.NaN;
	}

	/**
	 * Guard posture for an equipment style, adjusted by one of three variants.
	 */
	public static Frame guard(ParryEquipment.Style style, int variant) {
		int branch = Math.floorMod(variant, 3);
		float yaw = -0.48F;
		float roll = 0.95F;
		float lead = 0.38F;
		float reference = -0.35F;
		float support = 0.0F;
		float supportRoll = -0.08F;
		// Sets yaw, roll, lead and support values per style; WEAPON has no case here and keeps the
		// defaults above.
		switch (style) {
			case HEAVY -> {
				roll = 0.88F;
				lead = 0.25F;
				reference = -0.92F;
				support = 0.25F;
				supportRoll = 0.28F;
			}
			case POLEARM -> {
				yaw = -0.64F;
				roll = 1.12F;
				lead = 0.18F;
				reference = -1.15F;
				support = 0.35F;
				supportRoll = 0.24F;
			}
			case AXE -> {
				yaw = -0.34F;
				roll = 0.64F;
			}
			case DAGGER -> {
				yaw = -0.70F;
				roll = 0.72F;
				lead = 0.56F;
				support = 0.2F;
			}
			case GAUNTLET, FIST -> {
				yaw = -0.26F;
				roll = 0.35F;
				lead = 0.70F;
				reference = -1.13F;
				support = 0.3F;
				supportRoll = 0.28F;
			}
			case SHIELD -> {
				yaw = -0.22F;
				roll = 0.15F;
				lead = 0.54F;
				reference = -0.60F;
			}
			default -> {
			}
		}
		float pitch;
		// Elbow copies the lead chosen by the first switch, before any variant adjustment.
		float elbow = lead;
		switch (style) {
			case DAGGER -> {
				pitch = -1.58F;
				// This overrides the reference set in the first switch, so daggers end up at
				// -0.90.
				reference = -0.90F;
			}
			case GAUNTLET, FIST -> {
				pitch = -1.36F;
			}
			case POLEARM -> pitch = -1.12F;
			case HEAVY -> pitch = -1.22F;
			case AXE -> pitch = -1.42F;
			case SHIELD -> pitch = -1.18F;
			default -> pitch = -1.30F;
		}
		// Example: WEAPON variant 1 gives pitch -1.30-0.22=-1.52, yaw -0.48+0.18=-0.30 and roll
		// 0.95-0.35=0.60.
		if (branch == 1) {
			pitch -= 0.22F;
			yaw += 0.18F;
			roll -= 0.35F;
		}
		if (branch == 2) {
			pitch += style == ParryEquipment.Style.HEAVY ? -0.08F : 0.06F;
			yaw -= 0.20F;
			roll += 0.18F;
		}
		return new Frame(1.0F, pitch, yaw, roll, elbow,
				0.13F, 0.05F, 0.70F, -0.24F, 0.12F,
				0.24F, reference, support, supportRoll);
	}

	private Frame guard() {
		return guard(style, variant);
	}

	/**
	 * Contact posture: the current guard pushed back with a deeper crouch.
	 */
	private Frame impact() {
		Frame authored = guard();
		return new Frame(1.0F, authored.pitch + 0.25F, authored.yaw + 0.13F, authored.roll + 0.14F,
				authored.elbow + 0.30F, authored.twist + 0.13F, -0.23F, 1.70F,
				-0.38F, 0.28F, 0.40F, authored.supportPitch + 0.20F, authored.supportYaw,
				authored.supportRoll);
	}

	private Frame deflect() {
		Frame outward = guard();
		float lift = switch (style) {
			case DAGGER, FIST, GAUNTLET -> 0.50F;
			default -> 0.62F;
		};
		// The variant field is already reduced to 0–2, so these chained tests cover every case.
		float inward = variant == 0 ? 0.08F : variant == 1 ? -0.10F : 0.16F;
		float roll = variant == 0 ? -0.12F : variant == 1 ? 0.06F : -0.22F;
		// Heavy and polearm drop the support pitch by a fixed 0.42; other styles scale it to 80%.
		boolean heavy = style == ParryEquipment.Style.HEAVY || style == ParryEquipment.Style.POLEARM;
		return new Frame(1.0F, outward.pitch - lift, outward.yaw + inward, outward.roll + roll,
				Math.max(0.08F, outward.elbow - 0.18F), -0.06F, 0.10F, 0.15F,
				-0.08F, 0.06F, 0.10F,
				heavy ? outward.supportPitch - 0.42F : outward.supportPitch * 0.80F,
				outward.supportYaw * 0.80F, outward.supportRoll * 0.80F);
	}

	/**
	 * Recoil amount: rises to full on success, holds, then fades; other phases
	 * fade out the recoil carried over from the previous phase.
	 */
	public float recoil(float partialTicks) {
		// Example on SUCCESS starting from zero recoil: t=0.4 gives smooth(0.5)=0.5; recoil is
		// full from 0.8 to 2.4, then reaches zero at t=7.5.
		float t = Math.max(0.0F, age + partialTicks);
		if (phase != SUCCESS) {
			// Other phases only ease out leftover recoil, reaching zero at t=1.6.
			return fromRecoil * (1.0F - smooth(t / 1.6F));
		}
		if (t < 0.8F) {
			return mix(fromRecoil, 1.0F, smooth(t / 0.8F));
		}
		if (t < 2.4F) {
			return 1.0F;
		}
		return 1.0F - smooth((t - 2.4F) / 5.1F);
	}

	public void trigger(int nextPhase, float partialTicks) {
		trigger(nextPhase, partialTicks, style, variant);
	}

	public void trigger(int nextPhase, float partialTicks, ParryEquipment.Style nextStyle, int nextVariant) {
		if (nextPhase < PRESS || nextPhase > PREPARE) {
			return;
		}
		float blend = Math.max(0.0F, Math.min(1.0F, partialTicks));
		// Pose and recoil are captured at the old phase's time before anything changes, so the new
		// track starts exactly where the old one was shown.
		from = sample(blend);
		fromRecoil = recoil(blend);
		style = nextStyle;
		variant = Math.floorMod(nextVariant, 3);
		phase = nextPhase;
		// With age at -blend, the next sample at the same partial tick lands at t=0, on the
		// snapshot; after one tick t continues from 1.
		age = -blend;
		sampledAt = Float.NaN;
	}

	public void arm(int remainingGuardTicks, float partialTicks) {
		arm(remainingGuardTicks, partialTicks, style, variant);
	}

	public void arm(int remainingGuardTicks, float partialTicks,
			ParryEquipment.Style nextStyle, int nextVariant) {
		// trigger samples while the old window is still set, and only then is the new window
		// applied; 25 would be clamped to 10, 0 to 1.
		trigger(PRESS, partialTicks, nextStyle, nextVariant);
		guardTicks = Math.max(1, Math.min(10, remainingGuardTicks));
	}

	/**
	 * Shorten the guard window without restarting the held transition. Only
	 * applies while the guard is pressed. A window with no ticks left resolves
	 * as a miss.
	 */
	public void shortenWindow(int remainingGuardTicks, float partialTicks) {
		if (phase != PRESS) {
			return;
		}
		if (remainingGuardTicks <= 0) {
			trigger(MISS, partialTicks);
			return;
		}
		// The window becomes at most elapsed time plus remaining ticks and never grows: with age
		// 2, partial 0.5 and 3 left, an 8-tick window becomes 5.5.
		guardTicks = Math.min(guardTicks,
				Math.max(0.0F, age + partialTicks) + Math.max(0, remainingGuardTicks));
		sampledAt = Float.NaN;
	}

	public void clear() {
		from = REST;
		fromRecoil = 0.0F;
		phase = CANCEL;
		age = 100.0F;
		sampledAt = Float.NaN;
	}

	public void tick() {
		// The cap keeps age bounded while idle; 100 exceeds the longest duration, 14 ticks for a
		// 10-tick window plus release.
		age = Math.min(100.0F, age + 1.0F);
	}

	public int phase() {
		return phase;
	}

	public boolean active() {
		// A CANCEL that starts from the weightless REST pose is not active, so cancelling from
		// rest shows nothing.
		return age < duration() && (phase != CANCEL || from.weight > 0.0F);
	}

	public float duration() {
		// PRESS lasts the window plus the 4-tick release track that evaluate plays after it.
		return phase == PRESS ? guardTicks + 4.0F
				: phase == SUCCESS ? 11.0F
						: phase == MISS ? 4.0F
								: phase == PREPARE ? 6.0F : 2.0F;
	}

	public Frame sample(float partialTicks) {
		// partialTicks is clamped to 0–1 and t never drops below zero, so the slightly negative
		// age right after trigger still maps to the first keyframe.
		float t = Math.max(0.0F, age + Math.max(0.0F, Math.min(1.0F, partialTicks)));
		if (sampledAt == t) {
			return sampled;
		}
		sampledAt = t;
		sampled = evaluate(t);
		return sampled;
	}

	private Frame evaluate(float t) {
		if (t >= duration()) {
			return REST;
		}
		Frame guard = guard();
		// Intermediate poses: ready lies 72% of the way from REST to guard, settled 35%.
		Frame ready = REST.blend(guard, 0.72F);
		Frame settled = REST.blend(guard, 0.35F);
		if (phase == PRESS) {
			if (t >= guardTicks) {
				return track(t - guardTicks,
						new float[] { 0.0F, 1.2F, 4.0F },
						new Frame[] { guard, settled, REST });
			}
			// For a 5-tick window the keys are from at 0, ready at 0.2, guard at 0.5, and guard
			// held until 5.
			return track(t,
					new float[] { 0.0F, Math.min(0.2F, guardTicks * 0.3F), Math.min(0.5F, guardTicks * 0.7F),
							guardTicks },
					new Frame[] { from, ready, guard, guard });
		}
		if (phase == SUCCESS) {
			// Snaps to guard, pushes into impact and holds it until 2.4, swings to deflect and
			// holds it, then settles and rests at 11, matching duration().
			return track(t,
					new float[] { 0.0F, 0.28F, 0.90F, 2.40F, 4.80F, 5.60F, 8.40F, 11.0F },
					new Frame[] { from, guard, impact(), impact(), deflect(), deflect(), settled, REST });
		}
		if (phase == MISS) {
			return track(t, new float[] { 0.0F, 1.2F, 4.0F }, new Frame[] { from, settled, REST });
		}
		if (phase == PREPARE) {
			return track(t, new float[] { 0.0F, 0.60F, 4.0F, 6.0F },
					new Frame[] { from, REST.blend(guard, 0.60F), REST.blend(guard, 0.60F), REST });
		}
		// CANCEL eases the snapshot back to REST over its 2-tick duration.
		return from.blend(REST, smooth(t / 2.0F));
	}

	private static Frame track(float t, float[] times, Frame[] frames) {
		// Finds the first key at or after t and eases from the previous one; with times {0, 1.2,
		// 4} and t=2.6 the fraction is 0.5, an even mix of the second and third frames.
		for (int i = 1; i < times.length; i++) {
			if (t <= times[i]) {
				return frames[i - 1].blend(frames[i],
						smooth((t - times[i - 1]) / (times[i] - times[i - 1])));
			}
		}
		// Past the last key the track has ended, so the rest pose is returned.
		return REST;
	}

	private static float smooth(float value) {
		value = Math.max(0.0F, Math.min(1.0F, value));
		// Smoothstep 3v²-2v³ has zero slope at both ends; 0.25 maps to 0.15625.
		return value * value * (3.0F - 2.0F * value);
	}

	private static float mix(float start, float end, float amount) {
		return start + (end - start) * amount;
	}
}
