package net.mcreator.akashiclibrary.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.network.LibrarySaveSpellBalancePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;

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
				"{\"entries\": {\"irons_spellbooks:magic_missile\": {\"baseMana\": 15, \"summonDurationSeconds\": -3}}}")));
		try {
			assertEquals(15, LibrarySpellBalanceConfig.get("irons_spellbooks:magic_missile").baseMana());
			assertEquals(200, LibrarySpellBalanceConfig.summonTicks("irons_spellbooks:magic_missile", 200));
		} finally {
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveSpellBalancePayload("{}")));
		}
	}
}
