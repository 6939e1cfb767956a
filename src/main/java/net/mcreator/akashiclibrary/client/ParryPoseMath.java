/*
 * Computes an item's translation and rotation offsets during a parry from equipment style,
 * variant, hand side and two 0–1 factors, picking a peak pose and scaling it. It keeps no state,
 * so the same inputs always give the same pose.
 */
package net.mcreator.akashiclibrary.client;

import net.mcreator.akashiclibrary.combat.ParryEquipment;

/**
 * Pure pose math for the parry item offsets.
 */
public final class ParryPoseMath {
	public record Pose(float x, float y, float z, float rx, float ry, float rz) {
	}

	private ParryPoseMath() {
	}

	/**
	 * Item pose scaled by progress and impact; X, yaw and roll are mirrored for
	 * a negative side.
	 */
	public static Pose pose(ParryEquipment.Style style, int variant, int side,
			float progress, float impact) {
		// floorMod maps any variant, negative ones included, to branch 0–2.
		int branch = Math.floorMod(variant, 3);
		Pose peak = switch (style) {
			case WEAPON, HEAVY, POLEARM, AXE, DAGGER, GAUNTLET -> switch (branch) {
				case 0 -> new Pose(-0.28F, 0.22F, 0.06F, -15.0F, -25.0F, 65.0F);
				case 1 -> new Pose(-0.16F, 0.20F, 0.02F, -5.0F, 20.0F, -28.0F);
				default -> new Pose(-0.35F, 0.36F, 0.04F, 18.0F, -10.0F, 95.0F);
			};
			case SHIELD -> switch (branch) {
				case 0 -> new Pose(-0.22F, 0.17F, -0.08F, -10.0F, 15.0F, 18.0F);
				case 1 -> new Pose(-0.15F, 0.25F, -0.06F, 8.0F, -15.0F, -15.0F);
				default -> new Pose(-0.25F, 0.30F, -0.04F, 15.0F, 0.0F, 30.0F);
			};
			case FIST -> switch (branch) {
				case 0 -> new Pose(-0.30F, 0.28F, -0.42F, 0.0F, 22.0F, -38.0F);
				case 1 -> new Pose(-0.23F, 0.34F, -0.38F, -12.0F, -10.0F, -18.0F);
				default -> new Pose(-0.36F, 0.22F, -0.40F, 8.0F, 30.0F, -50.0F);
			};
		};
		float amount = Math.max(0.0F, Math.min(1.0F, progress));
		// Impact is scaled by progress as well, so it adds nothing while progress is zero.
		float immediate = Math.max(0.0F, Math.min(1.0F, impact)) * amount;
		// Any side below zero mirrors and zero counts as positive. Example: WEAPON branch 0, side
		// -1, progress 0.5, impact 1 gives x 0.14, y 0.11-0.0175=0.0925 and rz -(32.5+3)=-35.5.
		int handSide = side < 0 ? -1 : 1;
		return new Pose(handSide * peak.x * amount,
				peak.y * amount - 0.035F * immediate,
				peak.z * amount + 0.085F * immediate,
				peak.rx * amount + 9.0F * immediate,
				handSide * peak.ry * amount,
				handSide * (peak.rz * amount + 6.0F * immediate));
	}
}
