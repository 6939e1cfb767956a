/*
 * Drives the mod's spells through the host's typed `cast` lines and checks the chat, attributes
 * and entity state that follow. Most tests cast once with no stats to get a refusal, then set a
 * build with stats() and cast again. home() and clean() run around every test, so each test starts
 * with zero stats, an empty inventory, full health and 100 mana. Zombies come from zombie(), which
 * records their ids so that clean() can kill them. cast() waits a second first, so a spell's own
 * cooldown only shows where a test expects it.
 */
package net.mcreator.akashiclibrary.spell;

import static net.mcreator.akashiclibrary.util.Typed.dev;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Each spell of the mod cast from the start's `cast` line, with its stat rule as the mistake. */
class SpellCastJobsTest {
	/**
	 * The refusal line for a build below the stat rule. Checks compare whole lines, so any change
	 * to this text breaks every contains() that uses it.
	 */
	private static final String RULE = "[chat] [action bar] 총 투자 스탯 100 이상 · 순수 70% / 혼합 각각 35% 조건 필요";
	/**
	 * Ids recorded by zombie(). clean() kills and clears them, so no zombie outlives its test.
	 */
	private final List<Integer> mobs = new ArrayList<>();

	private static void stats(int str, int dex, int intel) {
		TestHost.run("/akashic_stat set Dev str " + str);
		TestHost.run("/akashic_stat set Dev dex " + dex);
		TestHost.run("/akashic_stat set Dev int " + intel);
	}

	/** A cast, a second after the last: Iron's puts each cast spell on its cooldown, a second for most of the mod's. */
	private static List<String> cast(String line) {
		// The wait comes before the cast, so casts are 20 ticks apart even with checks in between.
		// A plain TestHost.run("cast ...") skips it.
		for (int tick = 0; tick < 20; tick++)
			TestHost.run("");
		return TestHost.run("cast akashic_library:" + line);
	}

	/** A zombie summoned at x y z; its id. */
	private int zombie(String at) {
		// The list's toString() joins every printed line, so the first "(id N)" anywhere in the
		// summon's output is taken.
		Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(TestHost.run("/summon minecraft:zombie " + at).toString());
		assertTrue(id.find());
		mobs.add(Integer.parseInt(id.group(1)));
		return mobs.getLast();
	}

	/** The health that zombie id loses to one `attack`. */
	private static float attackLoss(int id) {
		float before = health(id);
		TestHost.run("attack " + id);
		return before - health(id);
	}

	private static float health(int id) {
		// The space after the id keeps entity 5 from matching entity 55's line.
		Matcher health = Pattern.compile("\\[status\\] entity " + id + " \\S+ health ([0-9.]+)").matcher(TestHost.run("status").toString());
		assertTrue(health.find());
		return Float.parseFloat(health.group(1));
	}

	/** Dev at home with no stats, items or effects, full health and mana, whatever another test left. */
	@BeforeEach
	void home() {
		ContentFixture.home();
		// clean() also runs before each test, so state left by another class is reset too.
		clean();
	}

	@AfterEach
	void clean() {
		mobs.forEach(id -> TestHost.run("/kill " + id));
		mobs.clear();
		stats(0, 0, 0);
		dev().getInventory().clearContent();
		dev().removeAllEffects();
		dev().setHealth(dev().getMaxHealth());
		// Mana is set to a fixed 100, and ordinarySpellsNeedAMageBuild measures its drop from
		// there.
		MagicData.getPlayerMagicData(dev()).setMana(100);
	}

	@Test
	void pushAndGroundMagnetAreDisabledDummies() {
		assertTrue(cast("push 1").contains("[chat] [action bar] 밀치기는 비활성화된 더미 스킬입니다."));
		assertTrue(cast("push 3").contains("[chat] [action bar] 밀치기는 비활성화된 더미 스킬입니다."));
		assertTrue(cast("ground_magnet 1").contains("[chat] [action bar] 그라운드 마그넷은 현재 비활성화된 더미 스킬입니다."));
	}

	@Test
	void leapUnlocksAtSixHundredCodexEntries() {
		try {
			assertTrue(cast("leap 1").contains("[chat] [action bar] 도감 600개 등록 후 사용할 수 있습니다."));
			// 40 + 40 + 20 makes a total of 100.
			stats(40, 40, 20);
			List<String> out = TestHost.run("/akashic_collection_test set 600");
			assertTrue(out.contains("[chat] 도감 600개 달성 · 도약 1레벨 해금"), out.toString());
			// The regex captures the x and z parts of the motion packet and skips y, so only the
			// horizontal push is checked.
			Matcher motion = Pattern.compile("SetEntityMotion\\[\\d+, \\((\\S+), \\S+, (\\S+)\\)\\]").matcher(cast("leap 1").toString());
			assertTrue(motion.find());
			// The horizontal length is hypot(x, z). A look straight along z gives (0, 1.35), which
			// is 1.35.
			assertEquals(1.35, Math.hypot(Double.parseDouble(motion.group(1)), Double.parseDouble(motion.group(2))), 1e-3, "along the look ×1.35");
			assertTrue(cast("leap 1").contains("[chat] [action bar] ui.irons_spellbooks.cast_error_cooldown"), "a second later, on its 10-second cooldown");
		} finally {
			// Resetting the count keeps later tests below the 600 unlock.
			TestHost.run("/akashic_collection_test reset confirm");
		}
	}

	@Test
	void berserkRaisesDamageTaken() {
		assertTrue(cast("berserk 3").contains(RULE));
		stats(40, 40, 20);
		assertTrue(cast("berserk 3").contains("[chat] [action bar] 버서크 ON · 공격속도 / 받는 피해 ×1.3"));
		// Life steal, 3% a level, on Apotheosis' attribute.
		assertEquals(0.09, dev().getAttribute(Holder.direct(ALObjects.Attributes.LIFE_STEAL.get()))
				.getModifier(ResourceLocation.parse("akashic_library:berserk_life_steal")).amount(), 1e-9);
		TestHost.run("hit " + zombie("-6 64 -6") + " 4");
		// From 20 health, a 4-point hit raised ×1.3 costs 5.2, which leaves 14.8.
		assertEquals(14.8F, dev().getHealth(), 1e-4);
		assertTrue(cast("berserk 3").contains("[chat] [action bar] 버서크 OFF"));
	}

	@Test
	void juggernautStrikesHarderAndShutsOutBerserk() {
		assertTrue(cast("juggernaut 4").contains(RULE));
		stats(80, 10, 10);
		int id = zombie("-8 64 -6");
		// The plain hit is measured on the same zombie before the toggle, so the two losses
		// compare like for like.
		float plain = attackLoss(id);
		assertTrue(cast("juggernaut 4").contains("[chat] [action bar] 저거너트 ON"));
		assertTrue(attackLoss(id) > plain, "melee ×1.8");
		assertTrue(cast("berserk 2").contains(RULE));
		assertTrue(cast("juggernaut 4").contains("[chat] [action bar] 저거너트 OFF"));
	}

	@Test
	void tauntPullsTheZombieOntoDev() {
		// The zombie is summoned first, so that taunt has a mob to pull.
		int id = zombie("-10 64 -6");
		assertTrue(cast("taunt 1").contains(RULE));
		stats(80, 10, 10);
		cast("taunt 1");
		assertSame(dev(), ((Mob) dev().serverLevel().getEntity(id)).getTarget());
		// The first status line is Dev's own, and it carries his effects.
		assertTrue(TestHost.run("status").getFirst().contains("effect.minecraft.resistance x 2"));
	}

	@Test
	void elementEnchantsAddAHit() {
		assertTrue(cast("fire_enchant 1").contains(RULE));
		stats(10, 45, 45);
		int id = zombie("-12 64 -6");
		float plain = attackLoss(id);
		assertTrue(cast("fire_enchant 1").contains("[chat] [action bar] 화염 인챈트 ON · 추가 피해 50.0% + 고정 3.0 (속성별, 주문력 적용 전)"));
		// The stored value follows the latest element enchant: 1 after fire, 2 after ice.
		assertEquals(1, dev().getPersistentData().getInt("akashic_element_enchant"));
		float enchanted = attackLoss(id);
		assertTrue(enchanted > plain, "the fire hit on top: " + plain + " -> " + enchanted);
		// get(0) is the cast's first printed line.
		assertTrue(cast("dual_enchant 1").get(0).contains("듀얼 인챈트 ON"));
		assertTrue(cast("ice_enchant 1").get(0).contains("냉기 인챈트 ON"));
		assertEquals(2, dev().getPersistentData().getInt("akashic_element_enchant"));
		assertTrue(cast("ice_enchant 1").contains("[chat] [action bar] 냉기 인챈트 OFF"));
	}

	@Test
	void manaEaterTurnsHitsIntoMana() {
		assertTrue(cast("mana_eater 1").contains(RULE));
		stats(45, 10, 45);
		assertTrue(cast("mana_eater 1").contains("[chat] [action bar] 마나이터 ON"));
		assertTrue(cast("spellblade_conversion 1").contains("[chat] [action bar] 마력 전환 ON"));
		// The fireball spends mana first, so the mana refill from the hit has room to show as a
		// sync.
		TestHost.run("cast irons_spellbooks:fireball 1");
		// The sword's hit is converted by the zombie's spell resistance, which Iron's gives every living type.
		TestHost.run("/give Dev minecraft:iron_sword");
		List<String> out = TestHost.run("attack " + zombie("-14 64 -6"));
		assertTrue(out.contains("[payload to client] irons_spellbooks:sync_mana") && out.stream().noneMatch(line -> line.startsWith("[error]")),
				"20% of the hit back as mana: " + out);
		assertTrue(cast("mana_eater 1").contains("[chat] [action bar] 마나이터 OFF"));
		// This turns the conversion off again. Its output is not checked.
		cast("spellblade_conversion 1");
	}

	@Test
	void elementalResetToggles() {
		assertTrue(cast("elemental_reset 1").contains(RULE));
		stats(10, 10, 80);
		assertTrue(cast("elemental_reset 1").contains("[chat] [action bar] 엘리멘탈 리셋 ON"));
		assertTrue(cast("elemental_reset 1").contains("[chat] [action bar] 엘리멘탈 리셋 OFF"));
	}

	@Test
	void heavyWaveFiresFromASwordSwing() {
		stats(80, 10, 10);
		// With 80/10/10, blood_wave is refused while heavy_wave toggles on.
		assertTrue(cast("blood_wave 1").contains(RULE));
		assertTrue(cast("heavy_wave 1").contains("[chat] [action bar] 파쇄 검기 ON"));
		TestHost.run("/give Dev minecraft:iron_sword");
		List<String> out = TestHost.run("attack " + zombie("-16 64 -6"));
		assertTrue(out.contains("[payload to client] irons_spellbooks:sync_mana"), out.toString());
		cast("heavy_wave 1");
	}

	/** The last codex sync from the stat lines (the 20-tick check may fall on one) through 20 ticks more. */
	private static String unlocks(int str, int dex, int intel) {
		List<String> out = new ArrayList<>();
		for (String stat : List.of("str " + str, "dex " + dex, "int " + intel))
			out.addAll(TestHost.run("/akashic_stat set Dev " + stat));
		for (int i = 0; i < 20; i++)
			out.addAll(TestHost.run(""));
		// The reduce keeps the last sync line. It returns "" when none was sent.
		return out.stream().filter(line -> line.startsWith("[payload S2C] specs_irons_spellbooks:sync_unlocks")).reduce("", (a, b) -> b);
	}

	@Test
	void codexShowsOrdinarySpellsToMagesOnly() {
		// The codex syncs only a change: it first sees Dev with no build.
		unlocks(0, 0, 0);
		String mage = unlocks(10, 10, 80);
		// Fireball is discovered without a free tier: its tier is invested in the codex.
		assertTrue(mage.contains("magic_guard=1") && mage.contains("irons_spellbooks:fireball") && !mage.contains("irons_spellbooks:fireball="), mage);
		String warrior = unlocks(80, 10, 10);
		assertTrue(warrior.contains("juggernaut=1") && !warrior.contains("irons_spellbooks:fireball"), "STR hides fireball: " + warrior);
	}

	@Test
	void ordinarySpellsNeedAMageBuild() {
		// A direct Iron's cast line, with no stats and no wait.
		assertTrue(TestHost.run("cast irons_spellbooks:fireball 1").contains("[chat] [action bar] 일반 마법은 순수법사·마검사·인챈터 스탯 조건이 필요합니다."));
		stats(10, 10, 80);
		float mana = MagicData.getPlayerMagicData(dev()).getMana();
		// No chat line at all means no refusal.
		assertEquals(List.of(), TestHost.run("cast irons_spellbooks:fireball 1").stream().filter(line -> line.startsWith("[chat]")).toList());
		// The half-point tolerance covers mana regained during the cast's tick.
		assertEquals(mana - 10, MagicData.getPlayerMagicData(dev()).getMana(), 0.5F);
	}

	@Test
	void buildSpellsRefuseWithoutTheirBuild() {
		// Each stat is a third of the total 300, or 33.3%, and LUK is not set here.
		stats(100, 100, 100);
		assertTrue(cast("archer_mode 1").contains("[chat] [action bar] 아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요"));
		assertTrue(cast("titan_arrow 1").contains("[chat] [action bar] 아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요"));
		assertTrue(cast("parry_heart 1").contains("[chat] [action bar] 총 투자 100 이상 · STR·LUK 각각 35% 이상 필요"));
		assertTrue(cast("retribution 1").contains("[chat] [action bar] 오르빗 앵커 · 총 투자 100 이상 / STR·LUK 각각 35% 이상 필요"));
		assertTrue(cast("card_throw 1").contains("[chat] [action bar] 갬블러 · 총 투자 100 이상 / LUK 70% 이상 필요"));
		assertTrue(cast("slot_machine 1").contains("[chat] [action bar] 갬블러 · 총 투자 100 이상 / LUK 70% 이상 필요"));
		assertTrue(cast("mech_transform 1").contains("[chat] [action bar] INT·LUK 엔지니어 조건 필요 / 탑승 중 사용 불가"));
		assertTrue(cast("matter_overdrive 1").contains("[chat] [action bar] 퓨처 4티어 로봇 상태에서 사용 가능"));
		assertTrue(cast("nucleeper_shell 1").contains("[chat] [action bar] 원자력 3티어 이상 로봇 상태에서 사용 가능"));
	}
}
