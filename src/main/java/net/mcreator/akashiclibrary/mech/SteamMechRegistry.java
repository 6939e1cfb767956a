/*
 * Registers the steam mech and nucleeper shell entity types under the mod id. It also supplies the
 * mech's attribute map on the mod event bus. Entity types are built lazily by the deferred
 * register's suppliers. Only STEAM receives attributes in the attribute-creation event.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SteamMechRegistry {
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister
			.create(ForgeRegistries.ENTITY_TYPES, "akashic_library");
	/**
	 * Hitbox of 0.8 by 1.9 blocks, client tracking range 12 and an update interval of 1, so
	 * position updates are sent every tick.
	 */
	public static final RegistryObject<EntityType<SteamMechEntity>> STEAM = ENTITIES
			.register("steam_mech",
					() -> EntityType.Builder.m_20704_(SteamMechEntity::new, MobCategory.MISC)
							.m_20699_(0.8F, 1.9F).m_20702_(12).m_20717_(1)
							.m_20712_("akashic_library:steam_mech"));
	/**
	 * Hitbox of 0.65 by 0.65 blocks, with the same tracking range and update interval as the mech.
	 */
	public static final RegistryObject<EntityType<NucleeperShellEntity>> NUCLEEPER_SHELL = ENTITIES
			.register("nucleeper_shell", () -> EntityType.Builder
					.m_20704_(NucleeperShellEntity::new, MobCategory.MISC)
					.m_20699_(0.65F, 0.65F).m_20702_(12).m_20717_(1)
					.m_20712_("akashic_library:nucleeper_shell"));

	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event) {
		// STEAM.get() resolves only after registration, which this mod-bus event follows.
		event.put(STEAM.get(), SteamMechEntity.attributes().m_22265_());
	}
}
