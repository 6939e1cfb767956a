package net.mcreator.akashiclibrary.archer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.combat.Stats;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ArcherJobsTest {
	static final ServerPlayer DEV = TestHost.HOST.player;
	static final ResourceLocation BOW = new ResourceLocation("minecraft:bow");

	@BeforeAll
	static void bow() {
		if (!BuiltInRegistries.ITEM.containsKey(BOW))
			Registry.register(BuiltInRegistries.ITEM, BOW, new BowItem(new Item.Properties()));
	}

	@AfterEach
	void clean() {
		DEV.m_21195_(ArcherMode.BUFF.get());
		DEV.m_21195_(TitanArrowSkill.READY.get());
		DEV.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		Stats.clear();
	}

	static List<String> cast(String spell) {
		MagicData.getPlayerMagicData(DEV).setMana(1000F);
		return TestHost.capture(() -> SpellRegistry.getSpell("akashic_library:" + spell).castSpell(TestHost.HOST.overworld, 1, DEV, CastSource.SPELLBOOK));
	}

	@Test
	void archerModeSpellNeedsDexAndLuckAndGivesFreeArrows() {
		ItemStack bow = new ItemStack(BuiltInRegistries.ITEM.get(BOW));
		cast("archer_mode");
		assertFalse(DEV.m_21023_(ArcherMode.BUFF.get()));
		assertSame(ItemStack.EMPTY, ArcherAmmo.projectile(DEV, bow, ItemStack.EMPTY), "no free ammo while off");

		Stats.set(0, 50, 0, 50);
		List<String> on = cast("archer_mode");
		assertTrue(DEV.m_21023_(ArcherMode.BUFF.get()));
		assertTrue(on.contains("[chat] [action bar] 아처 ON"), on.toString());
		assertSame(Items.f_42412_, ArcherAmmo.projectile(DEV, bow, ItemStack.EMPTY).getItem());
		ItemStack stick = new ItemStack(Items.f_42412_);
		assertSame(ItemStack.EMPTY, ArcherAmmo.projectile(DEV, stick, ItemStack.EMPTY), "only bows shoot free");

		Stats.clear();
		for (int i = 0; i < 20; i++)
			TestHost.HOST.tick();
		assertFalse(DEV.m_21023_(ArcherMode.BUFF.get()), "dropped once the stats are gone");
	}

	@Test
	void titanArrowSpellArmsOnceForAnEligibleArcher() {
		assertFalse(TitanArrowSkill.arm(DEV));
		Stats.set(0, 50, 0, 50);
		cast("titan_arrow");
		assertFalse(TitanArrowSkill.ready(DEV), "a bow must be held");
		DEV.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(BOW)));
		List<String> armed = cast("titan_arrow");
		assertTrue(TitanArrowSkill.ready(DEV));
		assertTrue(armed.contains("[chat] [action bar] 거신의 화살 준비 · 다음 화살 거대화"), armed.toString());
		assertFalse(TitanArrowSkill.arm(DEV), "already armed");
		Stats.clear();
		TestHost.HOST.tick();
		assertFalse(DEV.m_21023_(TitanArrowSkill.READY.get()));
	}
}
