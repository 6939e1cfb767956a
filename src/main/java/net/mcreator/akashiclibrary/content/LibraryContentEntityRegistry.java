package net.mcreator.akashiclibrary.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryContentEntityRegistry {
	public static final DeferredRegister<EntityType<?>> REGISTRY =
			DeferredRegister.create(Registries.ENTITY_TYPE, "akashic_library");

	/**
	 * One type serves every configured monster, because looks and stats come from synced data. The
	 * hitbox is 0.8 wide and 1.8 tall, and the tracking range is 12.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<LibraryCustomMonsterEntity>> CUSTOM_MONSTER =
			REGISTRY.register("custom_monster", () -> EntityType.Builder
					.of(LibraryCustomMonsterEntity::new, MobCategory.MONSTER)
					.sized(0.8f, 1.8f)
					.clientTrackingRange(12)
					.build("custom_monster"));

	private LibraryContentEntityRegistry() {
	}
}
