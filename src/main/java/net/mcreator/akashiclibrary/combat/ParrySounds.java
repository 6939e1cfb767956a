/*
 * Registers the parry clash sound under the mod namespace, and clash() returns the registered
 * event.
 */
package net.mcreator.akashiclibrary.combat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ParrySounds {

	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "akashic_library");
	public static final RegistryObject<SoundEvent> CLASH = REGISTRY.register("parry_clash",
			() -> SoundEvent.m_262824_(new ResourceLocation("akashic_library", "parry_clash")));

	private ParrySounds() {
	}

	public static SoundEvent clash() {
		return CLASH.get();
	}

}
