package net.mcreator.akashiclibrary.mech;

/** Side-cannon pose relative to the electric mech body. */
public final class ElectricMechCannon {
	public static final double SCALE = .72D;
	public static final double Y = 21.816D;
	public static final double FRONT_Z = -9.036D;

	public static float slide(float phase) {
		// 3.6 units back at deployment 0, sliding to 0 once fully deployed.
		return 3.6F * (1F - ElectricMechWeaponBay.deployment(phase));
	}

	public static float muzzleZ(float phase) {
		// At phase 13, deployment is 0.5 and slide 1.8, so muzzle z is -7.236.
		return (float) FRONT_Z + slide(phase);
	}

	/** Visible once the weapon bay has started deploying. */
	public static boolean visible(float phase) {
		return ElectricMechWeaponBay.deployment(phase) > 0F;
	}

	private ElectricMechCannon() {}
}
