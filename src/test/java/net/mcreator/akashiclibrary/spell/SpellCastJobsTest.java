package net.mcreator.akashiclibrary.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

/** Each spell of the mod cast as the player through Iron's Spells' cast path. */
class SpellCastJobsTest {
	private static final ServerPlayer P = TestHost.HOST.player;
	private static final String[] KEYS = {"akashic_berserk_level", "akashic_juggernaut_level", "akashic_magic_guard_level",
			"akashic_element_enchant", "akashic_mana_eater", "akashic_infinite_ammo", "akashic_elemental_reset", "akashic_sword_wave",
			"akashic_mana_flight_next_toggle", "akashic_full_burst_until"};

	private static void stats(int str, int dex, int intel) {
		LibraryStatsHelper.setStatValue(P, "str", str);
		LibraryStatsHelper.setStatValue(P, "dex", dex);
		LibraryStatsHelper.setStatValue(P, "int", intel);
	}

	private static CastResult cast(String id, int level, List<String> out) {
		MagicData.getPlayerMagicData(P).setMana(1000);
		CastResult[] result = new CastResult[1];
		out.addAll(TestHost.capture(() -> result[0] = SpellRegistry.getSpell("akashic_library:" + id)
				.castSpell(TestHost.HOST.overworld, level, P, CastSource.SPELLBOOK)));
		return result[0];
	}

	private static CompoundTag data() {
		return P.getPersistentData();
	}

	@AfterEach
	void reset() {
		stats(0, 0, 0);
		for (String key : KEYS) data().remove(key);
		MagicData.getPlayerMagicData(P).setMana(100);
		TestHost.HOST.tick();
	}

	@Test
	void pushAndGroundMagnetAreDisabledDummies() {
		stats(100, 0, 0);
		CastResult push = cast("push", 1, new java.util.ArrayList<>());
		CastResult magnet = cast("ground_magnet", 1, new java.util.ArrayList<>());
		assertFalse(push.isSuccess());
		assertTrue(push.message.getString().contains("비활성화"), push.toString());
		assertTrue(magnet.message.getString().contains("비활성화"), magnet.toString());
	}

	@Test
	void castGatingNeedsBuildThenCollection() {
		List<String> out = new java.util.ArrayList<>();
		assertFalse(cast("berserk", 1, out).isSuccess());
		assertTrue(out.contains("[chat] [action bar] 총 투자 스탯 100 이상 · 순수 70% / 혼합 각각 35% 조건 필요"), out.toString());
		assertFalse(data().contains("akashic_berserk_level"));
		out.clear();
		stats(0, 100, 0);
		assertFalse(cast("leap", 1, out).isSuccess());
		assertTrue(out.contains("[chat] [action bar] 도감 600개 등록 후 사용할 수 있습니다."), out.toString());
	}

	@Test
	void berserkTogglesAndEndsJuggernaut() {
		List<String> out = new java.util.ArrayList<>();
		stats(100, 0, 0);
		assertTrue(cast("juggernaut", 4, out).isSuccess());
		assertEquals(4, data().getInt("akashic_juggernaut_level"));
		stats(50, 50, 0);
		cast("berserk", 2, out);
		assertEquals(2, data().getInt("akashic_berserk_level"));
		assertFalse(data().contains("akashic_juggernaut_level"));
		cast("berserk", 2, out);
		assertFalse(data().contains("akashic_berserk_level"));
		assertTrue(out.contains("[chat] [action bar] 버서크 OFF"), out.toString());
	}

	/** The fire enchant's extra hit runs Apothic's fire callback through the invoker mixin. */
	@Test
	void fireEnchantAddsAFireHit() {
		stats(0, 50, 50);
		cast("fire_enchant", 1, new java.util.ArrayList<>());
		LivingEntity target = EntityType.VILLAGER.create(TestHost.HOST.overworld);
		TestHost.HOST.overworld.addFreshEntity(target);
		float before = target.getHealth();
		target.hurt(P.damageSources().playerAttack(P), 2F);
		target.discard();
		assertTrue(before - target.getHealth() > 2F, "fire hit after the 2 dealt: " + target.getHealth());
	}

	@Test
	void toggleSpellsFollowTheirStatRules() {
		List<String> out = new java.util.ArrayList<>();
		stats(0, 0, 100);
		cast("magic_guard", 3, out);
		assertEquals(3, data().getInt("akashic_magic_guard_level"));
		cast("elemental_reset", 1, out);
		assertEquals(1, data().getInt("akashic_elemental_reset"));
		stats(0, 50, 50);
		cast("fire_enchant", 1, out);
		cast("dual_enchant", 1, out);
		assertEquals(3, data().getInt("akashic_element_enchant"), "dual replaces fire");
		stats(50, 0, 50);
		cast("mana_eater", 1, out);
		assertEquals(1, data().getInt("akashic_mana_eater"));
		stats(100, 0, 0);
		cast("heavy_wave", 1, out);
		assertEquals(1, data().getInt("akashic_sword_wave"));
		stats(0, 100, 0);
		cast("infinite_ammo", 1, out);
		assertEquals(1, data().getInt("akashic_infinite_ammo"));
		TestHost.HOST.tick();
		assertFalse(data().contains("akashic_magic_guard_level"), "magic guard ends once INT no longer qualifies");
	}

	@Test
	void tauntLocksNearbyMonstersOnTheCaster() {
		@SuppressWarnings({"unchecked", "rawtypes"})
		Monster mob = new Monster((EntityType) EntityType.VILLAGER, TestHost.HOST.overworld) {
		};
		mob.moveTo(P.getX() + 4, P.getY(), P.getZ(), 0, 0);
		TestHost.HOST.overworld.addFreshEntity(mob);
		try {
			stats(100, 0, 0);
			assertTrue(cast("taunt", 1, new java.util.ArrayList<>()).isSuccess());
			assertSame(P, mob.getTarget());
			assertTrue(P.hasEffect(MobEffects.DAMAGE_RESISTANCE));
		} finally {
			mob.discard();
			P.removeAllEffects();
		}
	}

	@Test
	void buildSpellsRefuseWithoutTheirBuild() {
		stats(100, 0, 0);
		assertTrue(cast("archer_mode", 1, new java.util.ArrayList<>()).message.getString().contains("DEX·LUK"));
		assertTrue(cast("card_throw", 1, new java.util.ArrayList<>()).message.getString().contains("LUK 70%"));
		assertTrue(cast("parry_heart", 1, new java.util.ArrayList<>()).message.getString().contains("STR·LUK"));
		assertTrue(cast("matter_overdrive", 1, new java.util.ArrayList<>()).message.getString().contains("퓨처 4티어"));
	}
}
