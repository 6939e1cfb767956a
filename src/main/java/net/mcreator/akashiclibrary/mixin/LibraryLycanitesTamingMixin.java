/*
 * Adds the LibraryTamedCreature interface to TameableCreatureEntity and hooks the end of setTamed.
 */
package net.mcreator.akashiclibrary.mixin;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.integration.LibraryTamedCreature;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelConfig;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reapplies monster level effects after taming when the monster's override sets excludeTamed. */
@Pseudo
@Mixin(targets = "com.lycanitesmobs.core.entity.base.TameableCreatureEntity", remap = false)
public abstract class LibraryLycanitesTamingMixin implements LibraryTamedCreature {
	/**
	 * Bound to the target class's own isTamed, which the interface method forwards to.
	 */
	@Shadow public abstract boolean isTamed();

	@Override
	public boolean akashic$isTamed() {
		return this.isTamed();
	}

	/**
	 * At TAIL the new tamed state is already stored. The hook runs for both setTamed(true) and
	 * setTamed(false).
	 */
	@Inject(method = "setTamed", at = @At("TAIL"), remap = false)
	private void akashic$refreshHealth(boolean tamed, CallbackInfo ci) {
		Mob self = (Mob) (Object) this;
		// Returns early when m_5776_ on the entity's level (m_9236_) is true, so only the other
		// side reapplies effects.
		if (self.m_9236_().m_5776_())
			return;
		// The registry key of the entity type, as a namespace:path string, is the key used to look
		// up the override.
		ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(self.m_6095_());
		JsonObject override = LibraryMonsterLevelConfig.monsterOverride(id.toString());
		// A missing override, a missing excludeTamed key or a false value leaves the entity's
		// effects as they are.
		if (override != null && override.has("excludeTamed") && override.get("excludeTamed").getAsBoolean())
			LibraryMonsterLevelEffects.apply(self);
	}
}
