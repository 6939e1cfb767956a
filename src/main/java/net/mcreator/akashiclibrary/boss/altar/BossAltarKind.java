/*
 * Lists the six altar bosses, each with its entity, offering item, count and night flag. The id
 * string derives the block id, the biome translation key and the biome tag. BossAltarMenu stores
 * per-kind data and button ids by ordinal, so the order of the constants is part of that layout.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.function.Supplier;

import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

public enum BossAltarKind {
	CHUPACABRA("chupacabra", LibraryContentEntityRegistry.CHUPACABRA, () -> Items.f_42579_, 8, false),
	GEYSER("geyser_salamander", LibraryContentEntityRegistry.GEYSER_SALAMANDER, () -> Items.f_42542_, 4, false),
	SALT("salt_crab", LibraryContentEntityRegistry.SALT_CRAB, () -> Items.f_42695_, 8, false),
	DRAGONFLY("azure_predator", LibraryContentEntityRegistry.AZURE_PREDATOR, () -> Items.f_42518_, 8, false),
	MOKELE("mokele_mbembe", LibraryContentEntityRegistry.MOKELE, () -> Items.f_42575_, 16, false),
	MOTHMAN("mothman", LibraryContentEntityRegistry.MOTHMAN, () -> Items.f_42591_, 8, true);

	public final String id;
	public final Supplier<? extends EntityType<? extends Mob>> entity;
	public final Supplier<Item> offering;
	public final int count;
	public final boolean night;
	/**
	 * Built in the constructor as akashic_library:has_structure/<id>_altar; for SALT that is
	 * has_structure/salt_crab_altar.
	 */
	public final TagKey<Biome> biomes;

	BossAltarKind(String id, Supplier<? extends EntityType<? extends Mob>> entity,
			Supplier<Item> offering, int count, boolean night) {
		this.id = id;
		this.entity = entity;
		this.offering = offering;
		this.count = count;
		this.night = night;
		this.biomes = TagKey.m_203882_(Registries.f_256952_,
				new ResourceLocation("akashic_library", "has_structure/" + id + "_altar"));
	}

	/**
	 * For example, MOTHMAN gives mothman_altar.
	 */
	public String blockId() {
		return id + "_altar";
	}

	public String biomeKey() {
		return "altar.akashic_library.biomes." + id;
	}

	/**
	 * floorMod keeps negative times in 0..23999, and night runs from 13000 up to but not including
	 * 23000. For example, 37000 maps to 13000 (night) and -1000 maps to 23000 (not night).
	 */
	public static boolean isNight(long time) {
		long day = Math.floorMod(time, 24_000L);
		return day >= 13_000L && day < 23_000L;
	}
}
