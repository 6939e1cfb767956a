/*
 * Scales the maximum health of hostile mobs inside the restricted Lost Cities dimension and puts
 * it back once they are outside it. A persistent-data entry keeps the pre-scaling base value
 * between the two calls.
 */
package net.mcreator.akashiclibrary.trial;

import net.mcreator.akashiclibrary.monster.LibraryVoidWormHealth;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;

public final class LibraryLostCityHealth {
	public static final String BOSS = "akashic_city_boss";
	public static final double BOSS_HEALTH = 150_000;

	private LibraryLostCityHealth() {}

	public static void restoreOutside(Mob mob) {
		if (LibraryLostCitySpawnRules.restricted(mob.level()))
			return;
		CompoundTag data = mob.getPersistentData();
		AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
		if (health != null && data.contains("akashic_city_original_health")) {
			health.setBaseValue(data.getDouble("akashic_city_original_health"));
			data.remove("akashic_city_original_health");
		}
	}

	public static boolean apply(Mob mob, double ratio) {
		if (!LibraryLostCitySpawnRules.restricted(mob.level()))
			return false;
		boolean boss = mob.getPersistentData().contains(BOSS);
		if (!boss && !(mob instanceof Enemy) && mob.getType().getCategory() != MobCategory.MONSTER)
			return false;
		AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
		if (health == null)
			return false;
		CompoundTag data = mob.getPersistentData();
		// Stored only once, so repeated apply calls scale from the first base rather than
		// compounding.
		if (!data.contains("akashic_city_original_health"))
			data.putDouble("akashic_city_original_health", health.getBaseValue());
		// Non-boss example: original 20 gives 20 × 45 = 900; an original below 1 counts as 1.
		double target = boss ? LibraryVoidWormHealth.target(mob, BOSS_HEALTH)
				: Math.max(1, data.getDouble("akashic_city_original_health")) * 45;
		// Clearing modifiers makes the new base the effective maximum.
		health.removeModifiers();
		health.setBaseValue(target);
		// Current health is target × ratio, clamped to 0..target; ratio 0.5 with 900 gives 450.
		mob.setHealth((float) Math.min(target, Math.max(0, target * ratio)));
		return true;
	}
}
