package net.mcreator.akashiclibrary.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.network.LibrarySaveSpellBalancePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.network.chat.contents.TranslatableContents;

class BalanceEditorJobsTest {
	@Test
	void itemBalanceEditorSaveSetsTheDamageTarget() {
		List<String> out = TestHost.run("/akashic_item_balance");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.balance.LibraryItemBalanceEditorScreen"), out.toString());
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(
				"{\"entries\": {\"minecraft:wooden_sword\": {\"damageOverride\": 12, \"attackSpeedOverride\": \"fast\"}}}")));
		try {
			assertEquals(12F, LibraryItemBalanceConfig.applyDamage("minecraft:wooden_sword", 4F));
			assertTrue(Double.isNaN(LibraryItemBalanceConfig.get("minecraft:wooden_sword").attackSpeedOverride()));
			assertEquals(4F, LibraryItemBalanceConfig.applyDamage("minecraft:diamond", 4F));
		} finally {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload("{}")));
		}
	}

	@Test
	void spellBalanceEditorSaveKeepsValidValuesAndDropsOutOfRangeSummons() {
		List<String> out = TestHost.run("/akashic_spell_balance");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.balance.LibrarySpellBalanceEditorScreen"), out.toString());
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveSpellBalancePayload(
				"{\"entries\": {\"irons_spellbooks:magic_missile\": {\"baseMana\": 15, \"summonDurationSeconds\": -3},"
						+ " \"akashic_library:slot_machine\": {\"baseMana\": 5}}}")));
		try {
			assertEquals(15, LibrarySpellBalanceConfig.get("irons_spellbooks:magic_missile").baseMana());
			assertEquals(200, LibrarySpellBalanceConfig.summonTicks("irons_spellbooks:magic_missile", 200));
			// The spell mixin applies the saved base mana: the free slot machine now needs 5 mana.
			MagicData.getPlayerMagicData(TestHost.HOST.player).setMana(3);
			CastResult cast = SpellRegistry.getSpell("akashic_library:slot_machine").castSpell(TestHost.HOST.overworld, 1, TestHost.HOST.player, CastSource.SPELLBOOK);
			assertEquals("ui.irons_spellbooks.cast_error_mana", ((TranslatableContents) cast.message.getContents()).getKey());
		} finally {
			MagicData.getPlayerMagicData(TestHost.HOST.player).setMana(100);
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveSpellBalancePayload("{}")));
		}
	}
}
