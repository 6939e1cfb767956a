/*
 * Registers the drill's motor and load sound events in the akashic_library namespace through a
 * deferred register. REGISTRY must be registered on the mod event bus before either RegistryObject
 * can resolve.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MechSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"akashic_library");

	public static final RegistryObject<SoundEvent> MOTOR = REGISTRY.register("mech_drill_motor",
			() -> SoundEvent.m_262824_(new ResourceLocation("akashic_library", "mech_drill_motor")));
	public static final RegistryObject<SoundEvent> LOAD = REGISTRY.register("mech_drill_load",
			() -> SoundEvent.m_262824_(new ResourceLocation("akashic_library", "mech_drill_load")));
}
