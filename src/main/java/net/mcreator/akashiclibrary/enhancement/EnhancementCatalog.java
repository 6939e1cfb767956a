/*
 * Maps enhancement material item ids to the effect each one grants, with the effect chosen by the
 * kind of item being enhanced: melee, gun or book. The fixed MATERIALS list is built first. The
 * static initializer then indexes it by id into BY_ID, and class loading fails if two entries
 * share an id. Callers find a Material either by scanning MATERIALS or by looking up an item id in
 * BY_ID, then call effect with a Kind to get the single Effect that applies. Both collections are
 * built once when the class loads and never change afterwards.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed catalog of enhancement materials. Each material maps an item id to the
 * effect it grants for melee weapons, guns and books.
 */
public final class EnhancementCatalog {

	/**
	 * A Material pairs an item id and display name with three effects, one per Kind. Most entries
	 * repeat one effect for all three kinds; the per-kind fields only matter for the entries that
	 * differ, such as lapis lazuli or gold ingot. The record constructor does no checks, so
	 * whatever is passed, including null, is exactly what effect later returns.
	 */
	public record Material(String id, String name, EnhancementMath.Effect melee, EnhancementMath.Effect gun, EnhancementMath.Effect book) {
		/**
		 * Returns the component for the given kind. For gold ingot, MELEE gives ATTACK_SPEED, GUN
		 * gives AMMO_SAVE and BOOK gives MANA_REGEN; for diamond, every kind gives CRIT_DAMAGE.
		 */
		public EnhancementMath.Effect effect(EnhancementMath.Kind kind) {
			// The switch expression has no default branch, so it must cover every Kind constant.
			// Adding a constant to Kind fails compilation here until a matching case and a record
			// component are added. A null kind throws NullPointerException before any case is
			// tried.
			return switch (kind) {
				// Melee reads the third constructor argument of each catalog entry, the one right
				// after the display name.
				case MELEE -> melee;
				// Gun reads the fourth argument. Ender pearl shows where it differs: it gives
				// WEAKNESS here but REACH for melee.
				case GUN -> gun;
				// Book reads the last argument, which is where lapis lazuli gives MAX_MANA instead
				// of the SLOW it gives both weapon kinds.
				case BOOK -> book;
			};
		}
	}

	/**
	 * List.of builds an immutable list that rejects null elements, so the 78 entries below cannot
	 * be altered at runtime and keep their declaration order. This field must stay declared above
	 * the static block, because the block reads MATERIALS by its simple name; moving the field
	 * below the block would be an illegal forward reference and fail compilation. Ids from several
	 * namespaces are plain strings here, and nothing in this class checks that an item with that
	 * id exists.
	 */
	public static final List<Material> MATERIALS = List.of(
			new Material("minecraft:emerald", "에메랄드", EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE),
			new Material("minecraft:lapis_lazuli", "청금석", EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW, EnhancementMath.Effect.MAX_MANA),
			new Material("minecraft:diamond", "다이아몬드", EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE),
			new Material("minecraft:quartz", "네더 석영", EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE),
			new Material("minecraft:amethyst_shard", "자수정 조각", EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD, EnhancementMath.Effect.COOLDOWN),
			new Material("minecraft:gold_ingot", "금 주괴", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.AMMO_SAVE, EnhancementMath.Effect.MANA_REGEN),
			new Material("minecraft:iron_ingot", "철 주괴", EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE),
			new Material("minecraft:copper_ingot", "구리 주괴", EnhancementMath.Effect.LIGHTNING, EnhancementMath.Effect.LIGHTNING, EnhancementMath.Effect.LIGHTNING),
			new Material("minecraft:netherite_ingot", "네더라이트 주괴", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("minecraft:blaze_rod", "블레이즈 막대기", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("minecraft:breeze_rod", "브리즈 막대기", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.AMMO_SAVE, EnhancementMath.Effect.CAST_TIME),
			new Material("minecraft:ender_pearl", "엔더 진주", EnhancementMath.Effect.REACH, EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS),
			new Material("minecraft:echo_shard", "메아리 조각", EnhancementMath.Effect.ECHO, EnhancementMath.Effect.ECHO, EnhancementMath.Effect.ECHO),
			new Material("minecraft:heart_of_the_sea", "바다의 심장", EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL),
			new Material("aquamirae:angler_fang", "아귀의 송곳니", EnhancementMath.Effect.BLEED, EnhancementMath.Effect.BLEED, EnhancementMath.Effect.BLEED),
			new Material("aquamirae:fin", "지느러미", EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW),
			new Material("aquamirae:abyssal_amethyst", "심연의 자수정", EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS),
			new Material("block_factorys_bosses:ice_gauntlet", "Skor Gauntlet", EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD),
			new Material("block_factorys_bosses:kraken_tooth", "Kraken Tooth", EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL),
			new Material("block_factorys_bosses:sandworm_gauntlet", "Sirok Gauntlet", EnhancementMath.Effect.ARMOR_BREAK, EnhancementMath.Effect.ARMOR_BREAK, EnhancementMath.Effect.ARMOR_BREAK),
			new Material("block_factorys_bosses:dragon_bone", "Dragon Bone", EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE),
			new Material("twilightforest:ironwood_ingot", "아이언우드 주괴", EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE),
			new Material("twilightforest:steeleaf_ingot", "강철잎", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.CAST_TIME),
			new Material("twilightforest:knightmetal_ingot", "기사금속", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("twilightforest:fiery_ingot", "파이어리 주괴", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("twilightforest:naga_scale", "나가 비늘", EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON),
			new Material("twilightforest:alpha_yeti_fur", "우두머리 예티의 모피", EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD),
			new Material("twilightforest:thorn_rose", "가시 장미", EnhancementMath.Effect.BLEED, EnhancementMath.Effect.BLEED, EnhancementMath.Effect.BLEED),
			new Material("twilightforest:transformation_sapling", "변화나무 묘목", EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS),
			new Material("twilightforest:time_sapling", "시간나무 묘목", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.AMMO_SAVE, EnhancementMath.Effect.COOLDOWN),
			new Material("twilightforest:mining_sapling", "광부나무 묘목", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("bosses_of_mass_destruction:obsidian_heart", "Obsidian Heart", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("bosses_of_mass_destruction:void_thorn", "Void Thorn", EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS),
			new Material("bosses_of_mass_destruction:ancient_anima", "Ancient Anima", EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE),
			new Material("bosses_of_mass_destruction:brimstone_nectar", "Brimstone Nectar", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("bosses_of_mass_destruction:crystal_fruit", "Crystal Fruit", EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE),
			new Material("celestisynth:lunar_scrap", "Lunar Scrap", EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE, EnhancementMath.Effect.CRIT_CHANCE),
			new Material("celestisynth:eyebomination", "Eyebomination", EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW),
			new Material("celestisynth:starstruck_feather", "Starstruck Feather", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.AMMO_SAVE, EnhancementMath.Effect.CAST_TIME),
			new Material("celestisynth:wintereis_shard", "Wintereis Shard", EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD),
			new Material("celestisynth:crimson_piece", "Crimson Piece", EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL),
			new Material("alexscaves:pure_darkness", "순수한 어둠", EnhancementMath.Effect.BLIND, EnhancementMath.Effect.BLIND, EnhancementMath.Effect.BLIND),
			new Material("alexscaves:telecore", "텔레코어", EnhancementMath.Effect.ECHO, EnhancementMath.Effect.ECHO, EnhancementMath.Effect.ECHO),
			new Material("alexscaves:tectonic_shard", "지각 파편", EnhancementMath.Effect.SHOCKWAVE, EnhancementMath.Effect.SHOCKWAVE, EnhancementMath.Effect.SHOCKWAVE),
			new Material("alexscaves:immortal_embryo", "불멸의 배아", EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL),
			new Material("alexscaves:gazing_pearl", "응시하는 진주", EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW),
			new Material("alexscaves:nuclear_furnace_component", "핵용광로 부품", EnhancementMath.Effect.RADIATION, EnhancementMath.Effect.RADIATION, EnhancementMath.Effect.RADIATION),
			new Material("betterend:eternal_crystal", "영원한 수정", EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE),
			new Material("betterend:enchanted_petal", "마법이 부여된 꽃잎", EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS),
			new Material("betterend:thallasium_ingot", "탈라슘 주괴", EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE),
			new Material("betterend:terminite_ingot", "터미나이트 주괴", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("alexsmobs:elastic_tendon", "탄력있는 힘줄", EnhancementMath.Effect.REACH, EnhancementMath.Effect.KNOCKBACK, EnhancementMath.Effect.KNOCKBACK),
			new Material("alexsmobs:farseer_arm", "선견자의 팔", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("alexsmobs:skreecher_soul", "스크리쳐의 영혼", EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW, EnhancementMath.Effect.GLOW),
			new Material("alexsmobs:mungal_spores", "멍거스 포자", EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON),
			new Material("alexsmobs:lost_tentacle", "잃어버린 촉수", EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW),
			new Material("alexsmobs:rocky_shell", "석질 껍데기", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("alexsmobs:potted_flutter", "심겨진 플러터", EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON),
			new Material("alexsmobs:void_worm_beak", "공허 벌레 부리", EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS, EnhancementMath.Effect.GRIEVOUS),
			new Material("cataclysm:witherite_ingot", "위더라이트 주괴", EnhancementMath.Effect.WITHER, EnhancementMath.Effect.WITHER, EnhancementMath.Effect.WITHER),
			new Material("cataclysm:ancient_metal_ingot", "고대의 금속 주괴", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("cataclysm:cursium_ingot", "커스뮴 주괴", EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL, EnhancementMath.Effect.LIFESTEAL),
			new Material("cataclysm:ignitium_ingot", "이그니티움 주괴", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("cataclysm:essence_of_the_storm", "폭풍의 정수", EnhancementMath.Effect.LIGHTNING, EnhancementMath.Effect.LIGHTNING, EnhancementMath.Effect.LIGHTNING),
			new Material("cataclysm:blessed_amethyst_crab_meat", "축복받은 자수정 게살", EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE, EnhancementMath.Effect.CRIT_DAMAGE),
			new Material("cataclysm:lava_power_cell", "용암 전지", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("legendary_monsters:nature_crystal", "자연의 수정", EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON, EnhancementMath.Effect.POISON),
			new Material("legendary_monsters:crystal_of_sandstorm", "모래폭풍의 수정", EnhancementMath.Effect.BLIND, EnhancementMath.Effect.BLIND, EnhancementMath.Effect.BLIND),
			new Material("legendary_monsters:enderitium_ingot", "엔더리티움 주괴", EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION, EnhancementMath.Effect.PENETRATION),
			new Material("legendary_monsters:chorus_crystal", "후렴 수정", EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS, EnhancementMath.Effect.WEAKNESS),
			new Material("legendary_monsters:dinosaur_bone", "공룡 뼈다귀", EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE, EnhancementMath.Effect.DAMAGE),
			new Material("legendary_monsters:lava_eaters_skin", "라바이터의 가죽", EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE, EnhancementMath.Effect.FIRE),
			new Material("legendary_monsters:withered_horn", "시들어 버린 뿔", EnhancementMath.Effect.WITHER, EnhancementMath.Effect.WITHER, EnhancementMath.Effect.WITHER),
			new Material("legendary_monsters:primal_ice_shard", "원시 얼음 파편", EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD, EnhancementMath.Effect.COLD),
			new Material("legendary_monsters:air_rune", "대기의 룬", EnhancementMath.Effect.ATTACK_SPEED, EnhancementMath.Effect.AMMO_SAVE, EnhancementMath.Effect.CAST_TIME),
			new Material("legendary_monsters:anchor_handle", "닻의 손잡이", EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW, EnhancementMath.Effect.SLOW),
			new Material("legendary_monsters:large_shulker_shell", "거대한 셜커 껍데기", EnhancementMath.Effect.ARMOR_BREAK, EnhancementMath.Effect.ARMOR_BREAK, EnhancementMath.Effect.ARMOR_BREAK),
			new Material("legendary_monsters:bottle_of_annihilation", "소멸이 담긴 병", EnhancementMath.Effect.ANNIHILATION, EnhancementMath.Effect.ANNIHILATION, EnhancementMath.Effect.ANNIHILATION));
	/**
	 * Lookup view of MATERIALS keyed by item id. get returns null for an id not in the catalog, so
	 * callers must handle that case. Iteration follows MATERIALS order because the backing map is
	 * a LinkedHashMap. The field is assigned exactly once, in the static block below, which is why
	 * it can be final without an initializer.
	 */
	public static final Map<String, Material> BY_ID;

	static {
		// Index by item id, rejecting duplicate entries
		Map<String, Material> entries = new LinkedHashMap<>();
		// Walks the entries in list order, so if an id appeared twice, the error would name it at
		// the later entry, after the first entry had already been stored.
		for (Material material : MATERIALS) {
			// put returns the material previously stored under the same id, or null when the id is
			// new, so a non-null result means a duplicate. For example, two entries with the id
			// minecraft:iron_ingot would make the second put return the first Material and trigger
			// the throw.
			if (entries.put(material.id(), material) != null) {
				// Because this is thrown during class initialization, it surfaces as
				// ExceptionInInitializerError on first use of the class, and later uses get
				// NoClassDefFoundError. A duplicate id therefore stops the catalog from loading at
				// all, rather than silently keeping one of the two entries.
				throw new IllegalStateException("Duplicate enhancement material: " + material.id());
			}
		}
		// Wrapping the local map hides its only mutable reference, since entries never leaves this
		// block. BY_ID therefore stays read-only and holds exactly one Material for each id in
		// MATERIALS.
		BY_ID = Collections.unmodifiableMap(entries);
	}

	/**
	 * The private constructor keeps the class static-only: it holds shared data and is never
	 * instantiated.
	 */
	private EnhancementCatalog() {
	}
}
