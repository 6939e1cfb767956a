/*
 * Shared rules for the juggernaut speed penalty. The modifier UUID is derived from MODIFIER_ID,
 * and a modifier object counts as fixed-speed when its class is a synthetic or anonymous class
 * nested in a listed host. apply turns a negative multiplier amount into a clamped speed factor.
 */
package net.mcreator.akashiclibrary.integration.epic;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public final class JuggernautSpeedRules {
	public static final String MODIFIER_ID = "akashic_library:juggernaut";
	/**
	 * A name-based UUID is deterministic, so every call and every side derive the same id from the
	 * same string.
	 */
	public static final UUID MODIFIER_UUID = UUID.nameUUIDFromBytes(MODIFIER_ID.getBytes(StandardCharsets.UTF_8));
	private static final Set<String> FIXED_SPEED_HOSTS = Set.of("com.hm.efn.gameasset.animations.EFNYamatoAnimations", "com.hm.efn.gameasset.animations.EFNSekiroAnimations", "com.hm.efn.gameasset.animations.EFNMurasamaAnimations", "com.hm.efn.gameasset.animations.EFNHfBladeAnimations", "com.hm.efn.gameasset.animations.EFNZansetsuAnimations", "com.hm.efn.gameasset.animations.EFNZansetsuAnimations_B");
	/**
	 * ClassValue caches the answer per class, so each lambda or anonymous class is inspected only
	 * once.
	 */
	private static final ClassValue<Boolean> FIXED_SPEED = new ClassValue<>() {
		@Override
		protected Boolean computeValue(Class<?> type) {
			// For lambda and anonymous classes, getNestHost gives the enclosing top-level class,
			// whose name is then checked against the host list.
			return (type.isSynthetic() || type.isAnonymousClass()) && fixedSpeedHost(type.getNestHost().getName());
		}
	};

	private JuggernautSpeedRules() {}

	public static boolean fixedSpeedHost(String name) {
		return FIXED_SPEED_HOSTS.contains(name);
	}

	public static boolean fixedSpeedModifier(Object modifier) {
		return modifier != null && FIXED_SPEED.get(modifier.getClass());
	}

	public static boolean usesNativeSpeed(String animation) {
		return "efn:biped/yamato/dmcyamato_killerbee".equals(animation);
	}

	/**
	 * Non-finite or non-positive speeds, and amounts that are zero, positive or non-finite, leave
	 * speed unchanged. Example: speed 1.2 with amount -0.25 gives 1.2 × 0.75 = 0.9; amount -0.8
	 * would give a factor of 0.2, but that is clamped to 0.5, so the result is 0.6.
	 */
	public static float apply(float speed, double amount) {
		if (!Float.isFinite(speed) || speed <= 0.0F || !Double.isFinite(amount) || amount >= 0.0)
			return speed;
		double penalty = 1.0 + amount;
		return (float) (speed * Math.max(0.5, penalty));
	}
}
