/*
 * Turns a boss move and its age into eased pose offsets: one Pose for the whole body from root,
 * and one per mesh part from part. Both take three weights from the move's windup, active and
 * recovery lengths. Preparation rises during windup, strike holds at 1 through the active window
 * and then fades over recovery, and impulse falls from 1 to 0 across the active window. SUMMON
 * skips these weights and uses its own rise curve. Leg poses call root to offset the body's
 * height, and clock drives looping sway separately from age.
 */
package net.mcreator.akashiclibrary.boss.geyser;

import net.mcreator.akashiclibrary.boss.geyser.GeyserPattern.Move;

public final class GeyserAnimation {
	public record Pose(float x, float y, float z, float pitch, float yaw, float roll) {
		public static final Pose ZERO = new Pose(0, 0, 0, 0, 0, 0);
	}

	private GeyserAnimation() {
	}

	private static float clamp(float value) {
		return Math.max(0F, Math.min(1F, value));
	}

	public static float smooth(float value) {
		value = clamp(value);
		// Smoothstep 3v² − 2v³ on the clamped input; 0.5 maps to 0.5 and 0.25 to 0.15625.
		return value * value * (3F - 2F * value);
	}

	public static boolean active(Move move, float age) {
		// Only attack moves qualify, and the window is half-open: with windup 10 and active 4,
		// ages 10 up to just under 14 count.
		return move.attack() && age >= move.windup && age < move.windup + move.active;
	}

	public static float preparation(Move move, float age) {
		// A zero windup returns 0 instead of dividing by zero; age 5 of a 10-long windup gives
		// smooth(0.5) = 0.5, and from windup on the result is 0.
		return move.windup == 0 || age >= move.windup ? 0F : smooth(age / move.windup);
	}

	public static float strike(Move move, float age) {
		if (move.attack() && age >= move.windup) {
			float after = age - move.windup;
			// Math.max(1, recovery) avoids dividing by zero. With windup 10, active 4 and recovery
			// 8, age 18 gives after 8, then (8 − 4) / 8 = 0.5, so the result is 1 − 0.5 = 0.5.
			return after < move.active ? 1F : 1F - smooth((after - move.active) / Math.max(1, move.recovery));
		}
		return 0F;
	}

	private static float impulse(Move move, float age) {
		// Unlike strike, this does not check attack(); it is 1 at age == windup and reaches 0 at
		// windup + active.
		return age < move.windup ? 0F : 1F - smooth((age - move.windup) / Math.max(1, move.active));
	}

	public static Pose root(Move move, float age, float clock) {
		if (move == Move.SUMMON) {
			// Rises over ages 0–24, holds at 1 from 24 to 32, and falls to 0 by 56; at age 12 rise
			// is 0.5, giving y −0.05 and pitch −1.5.
			float rise = smooth(age / 24F) * (1F - smooth((age - 32F) / 24F));
			return new Pose(0F, -0.10F * rise, 0F, -3F * rise, 0F, 0F);
		}
		float windup = preparation(move, age);
		float attack = strike(move, age);
		float pulse = impulse(move, age);
		float idle = (float) Math.sin(clock * 0.12D) * 0.015F;
		return switch (move) {
			case BITE -> new Pose(0F, idle - 0.10F * windup, -0.10F * windup + 0.09F * pulse, -4F * windup + 4F * pulse, 0F, 0F);
			case TAIL -> new Pose(0F, idle - 0.05F * windup, 0F, 0F, -10F * windup + 8F * attack, 3F * windup - 3F * attack);
			case STEAM -> new Pose(0F, idle - 0.08F * windup, -0.05F * attack, -5F * windup - 3F * attack, 0F, 0F);
			case GEYSERS -> new Pose(0F, idle - 0.12F * windup + 0.08F * pulse, 0F, 4F * windup - 4F * pulse, 0F, 0F);
			case CHARGE -> new Pose(0F, idle - 0.14F * windup, -0.12F * windup, 6F * windup + 3F * attack, 0F, 0F);
			case LEAP -> {
				float jump = (float) GeyserLeap.progress(age);
				// slam starts once the active window ends and fades over recovery, so pitch
				// follows the jump arc while active and the slam tilt only afterwards.
				float slam = age >= move.windup + move.active ? 1F - smooth((age - move.windup - move.active) / move.recovery) : 0F;
				yield new Pose(0F, idle - 0.16F * windup - 0.14F * slam, -0.08F * windup, -8F * windup + (active(move, age) ? -18F + 36F * jump : 8F * slam), 0F, 0F);
			}
			case ERUPTION -> new Pose(0F, idle - 0.18F * windup + 0.20F * pulse, 0F, 3F * windup - 5F * pulse, 0F, 0F);
			case VENTING -> new Pose(0F, idle - 0.04F, 0F, 0F, 0F, 0F);
			default -> new Pose(0F, idle, 0F, 0F, 0F, 0F);
		};
	}

	/**
	 * Any part not handled below gets an all-zero pose.
	 */
	public static Pose part(Move move, float age, float clock, float speed, GeyserMesh.Part part, int pressure) {
		if (move == Move.SUMMON) {
			float rise = smooth(age / 24F) * (1F - smooth((age - 32F) / 24F));
			return switch (part) {
				case HEAD -> new Pose(0F, 0.08F * rise, 0F, -28F * rise, 0F, 0F);
				case JAW -> new Pose(0F, 0.08F * rise, 0F, 12F * rise, 0F, 0F);
				case ARMOR_LEFT, ARMOR_RIGHT -> new Pose(0F, 0.22F * rise, 0F, 0F, 0F, (part == GeyserMesh.Part.ARMOR_LEFT ? -12 : 12) * rise);
				default -> Pose.ZERO;
			};
		}
		float windup = preparation(move, age);
		float attack = strike(move, age);
		float pulse = impulse(move, age);
		float x = 0F;
		float y = 0F;
		float z = 0F;
		float pitch = 0F;
		float yaw = 0F;
		float roll = 0F;
		if (part == GeyserMesh.Part.HEAD || part == GeyserMesh.Part.JAW) {
			switch (move) {
				case BITE -> {
					z = -0.18F * windup + 0.32F * attack;
					pitch = -20F * windup + 14F * attack;
				}
				case TAIL -> yaw = 8F * windup - 6F * attack;
				case STEAM -> {
					pitch = -14F * windup - 8F * attack;
					z = 0.10F * attack;
				}
				case GEYSERS -> pitch = -9F * windup + 10F * pulse;
				case CHARGE -> {
					pitch = 12F * windup + 7F * attack;
					z = -0.12F * windup;
				}
				case LEAP -> pitch = -12F * windup + (active(move, age) ? -10 : 0);
				case ERUPTION -> pitch = 10F * windup - 24F * pulse;
				default -> {
				}
			}
		}
		// Added to the pitch already set for the head, so the jaw opens relative to it.
		if (part == GeyserMesh.Part.JAW) {
			pitch += switch (move) {
				case BITE -> 46F * windup + 3F * attack;
				case STEAM -> 34F * windup + 38F * attack;
				case ERUPTION -> 18F * windup + 32F * pulse;
				default -> 0F;
			};
		}
		// The clock sway is replaced for the TAIL move and scaled by 1 − attack for CHARGE, so it
		// vanishes while the charge is active.
		if (part == GeyserMesh.Part.TAIL || part == GeyserMesh.Part.TAIL_TIP) {
			yaw = (float) Math.sin(clock * 0.08D) * 4F;
			if (move == Move.TAIL) {
				// Sweeps toward −65 during windup, then eases from −65 to 75 across the active
				// window (reaching 5 at its midpoint), then decays as 75 × attack.
				if (age < move.windup) yaw = -65F * windup;
				else if (active(move, age)) yaw = -65F + 140F * smooth((age - move.windup) / move.active);
				else yaw = 75F * attack;
			} else if (move == Move.CHARGE) yaw *= 1F - attack;
			pitch = move == Move.ERUPTION ? -8F * windup : move == Move.LEAP ? -15F * attack : 0F;
		}
		boolean isLeg = part == GeyserMesh.Part.FRONT_LEFT || part == GeyserMesh.Part.FRONT_RIGHT || part == GeyserMesh.Part.BACK_LEFT || part == GeyserMesh.Part.BACK_RIGHT;
		if (isLeg) {
			boolean left = part == GeyserMesh.Part.FRONT_LEFT || part == GeyserMesh.Part.BACK_LEFT;
			boolean front = part == GeyserMesh.Part.FRONT_LEFT || part == GeyserMesh.Part.FRONT_RIGHT;
			// True for front-left and back-right, false for the other diagonal pair.
			boolean diagonalA = left == front;
			// Raises each leg by however much root lowered the body, never below 0.
			y = Math.max(0F, -root(move, age, clock).y());
			float lift = windup * (move == Move.CHARGE || move == Move.ERUPTION ? 1F : 0.55F);
			x = (left ? 1 : -1) * 0.07F * lift;
			pitch = (front ? -10 : 12) * lift;
			roll = (left ? -5 : 5) * lift;
			if (move == Move.LEAP && active(move, age)) {
				pitch = front ? -35F : 40F;
				y = 0.14F;
				roll = left ? -8F : 8F;
			}
			if (move == Move.IDLE || (move == Move.CHARGE && active(move, age))) {
				double frequency = move == Move.CHARGE ? 0.9D : 0.35D;
				// diagonal leg pairs swing half a cycle apart
				float phase = (float) Math.sin(clock * frequency + (diagonalA ? 0D : Math.PI));
				// Swing amplitude caps at 18 once speed reaches about 0.257; lift uses only the
				// positive half of the wave and caps at 0.07 from speed 0.28.
				pitch += phase * Math.min(18F, Math.max(0F, speed) * 70F);
				y += Math.max(0F, phase) * Math.min(0.07F, Math.max(0F, speed) * 0.25F);
			}
		}
		if (part == GeyserMesh.Part.ARMOR_LEFT || part == GeyserMesh.Part.ARMOR_RIGHT) {
			boolean left = part == GeyserMesh.Part.ARMOR_LEFT;
			// Fades in over ages 0–5 and out over 85–100, taking the smaller of the two ramps.
			float vent = move == Move.VENTING ? Math.min(smooth(age / 5F), 1F - smooth((age - 85F) / 15F)) : 0F;
			// Pressure adds at most 0.025, reached at 100 or above. Windup lifts at full weight
			// only for ERUPTION and at 0.15 otherwise, and the pulse term applies only to
			// ERUPTION.
			y = 0.025F * clamp(pressure / 100F) + 0.15F * windup * (move == Move.ERUPTION ? 1F : 0.15F) + 0.24F * pulse * (move == Move.ERUPTION ? 1F : 0F) + 0.17F * vent;
			roll = (left ? -1 : 1) * 9F * vent;
			if (move == Move.LEAP) {
				y += 0.15F * windup;
				roll += (left ? -1 : 1) * 7F * windup;
			}
		}
		return new Pose(x, y, z, pitch, yaw, roll);
	}
}
