/*
 * Declares the mod's entity types through one DeferredRegister in the "akashic_library" namespace:
 * the configurable custom monster, seven boss mobs, a support mob and two projectiles. The mobs
 * use MobCategory.MONSTER and the projectiles MISC, and every type has a client tracking range of
 * 12 chunks. A holder resolves to its type only after the register's entries have been registered,
 * which is why LibraryContentEntityEvents reads them during attribute creation rather than
 * earlier.
 */
package net.mcreator.akashiclibrary.content;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.devourer.DevourerBolt;
import net.mcreator.akashiclibrary.boss.devourer.DevourerEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportProjectile;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryContentEntityRegistry {
	/**
	 * The static holders below each add one entry here at class initialization, so they must exist
	 * before the register is processed.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY =
			DeferredRegister.create(Registries.ENTITY_TYPE, "akashic_library");

	/**
	 * A 0.8 × 1.8 block hitbox; LibraryCustomMonsterEntity enlarges it per instance through the
	 * SCALE attribute and getScale().
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<LibraryCustomMonsterEntity>> CUSTOM_MONSTER =
			REGISTRY.register("custom_monster", () -> EntityType.Builder
					.of(LibraryCustomMonsterEntity::new, MobCategory.MONSTER)
					.sized(0.8f, 1.8f)
					.clientTrackingRange(12)
					.build("custom_monster"));

	/**
	 * The bosses that altars summon, their support mobs and their projectiles. Each id is the
	 * boss's config id. Sizes and ranges are CUSTOM_MONSTER's wherever the boss's code states none.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ChupacabraEntity>> CHUPACABRA = boss("chupacabra", ChupacabraEntity::new, 0.8f, 1.8f);
	public static final DeferredHolder<EntityType<?>, EntityType<GeyserSalamanderEntity>> GEYSER_SALAMANDER = boss("geyser_salamander", GeyserSalamanderEntity::new, 0.8f, 1.8f);
	public static final DeferredHolder<EntityType<?>, EntityType<SaltCrabEntity>> SALT_CRAB = boss("salt_crab", SaltCrabEntity::new, 0.8f, 1.8f);
	/**
	 * The registry path "azure_predator" differs from the class name; configs and save data refer
	 * to the path.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DragonflyEntity>> AZURE_PREDATOR = boss("azure_predator", DragonflyEntity::new, 0.8f, 1.8f);
	// 2.3 wide: MokeleEntity.supported() probes the body's corners at +-1.15. Height none stated -> 1.8.
	public static final DeferredHolder<EntityType<?>, EntityType<MokeleEntity>> MOKELE = boss("mokele_mbembe", MokeleEntity::new, 2.3f, 1.8f);
	public static final DeferredHolder<EntityType<?>, EntityType<MothmanEntity>> MOTHMAN = boss("mothman", MothmanEntity::new, 0.8f, 1.8f);
	public static final DeferredHolder<EntityType<?>, EntityType<DevourerEntity>> DEVOURER = boss("devourer", DevourerEntity::new, 0.8f, 1.8f);
	/**
	 * Registered inline with the same MONSTER category and sizes that boss() would give.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BossSupportEntity>> BOSS_SUPPORT =
			REGISTRY.register("boss_support", () -> EntityType.Builder.of(BossSupportEntity::new, MobCategory.MONSTER)
					.sized(0.8f, 1.8f).clientTrackingRange(12).build("boss_support"));
	/**
	 * The explicit type witness fixes the builder's type so the result matches the declared
	 * EntityType<BossSupportProjectile>.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BossSupportProjectile>> BOSS_SUPPORT_SHOT =
			REGISTRY.register("boss_support_shot", () -> EntityType.Builder.<BossSupportProjectile>of(BossSupportProjectile::new, MobCategory.MISC)
					.sized(0.8f, 1.8f).clientTrackingRange(12).build("boss_support_shot"));
	public static final DeferredHolder<EntityType<?>, EntityType<DevourerBolt>> DEVOURER_BOLT =
			REGISTRY.register("devourer_bolt", () -> EntityType.Builder.<DevourerBolt>of(DevourerBolt::new, MobCategory.MISC)
					.sized(0.8f, 1.8f).clientTrackingRange(12).build("devourer_bolt"));

	/**
	 * The supplier captures id, so the built type's name always equals its registry path; the
	 * builder runs only when the register resolves the entry.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> boss(String id, EntityType.EntityFactory<T> factory, float width, float height) {
		return REGISTRY.register(id, () -> EntityType.Builder.of(factory, MobCategory.MONSTER)
				.sized(width, height).clientTrackingRange(12).build(id));
	}

	/**
	 * Holds only static registrations; it is never instantiated.
	 */
	private LibraryContentEntityRegistry() {
	}
}
