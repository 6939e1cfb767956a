package net.mcreator.akashiclibrary.set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibrarySaveSetPayload;
import net.mcreator.akashiclibrary.network.LibrarySaveStatPayload;
import net.mcreator.akashiclibrary.network.LibraryStatAdminPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition.EffectOperation;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition.EffectSourceType;

class SetEditorJobsTest {
	@Test
	void setEditorSaveStoresTheSetAndSkipsBlankNames() {
		List<String> out = TestHost.run("/akashic_set_editor");
		assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.seteditor.LibrarySetEditorScreen"), out.toString());
		List<LibrarySaveSetPayload.EffectData> effects = List.of(
				new LibrarySaveSetPayload.EffectData(EffectSourceType.ATTRIBUTE, "minecraft:generic.armor", EffectOperation.ADD_VALUE, 2),
				new LibrarySaveSetPayload.EffectData(EffectSourceType.ATTRIBUTE, "minecraft:generic.armor", EffectOperation.ADD_VALUE, Double.NaN));
		out = TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveSetPayload("test_set", " Test Set ", "minecraft:diamond",
				List.of("minecraft:diamond"), effects)));
		try {
			assertTrue(out.contains("[chat] 세트 저장 완료: Test Set"), out.toString());
			LibrarySetDefinition set = LibrarySetConfigManager.getSet("test_set");
			assertEquals("Test Set", set.getDisplayName());
			assertEquals(1, set.getEffects().size());
			TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveSetPayload("blank_set", "  ", "minecraft:diamond", List.of(), List.of())));
			assertNull(LibrarySetConfigManager.getSet("blank_set"));
		} finally {
			LibrarySetConfigManager.removeSet("test_set");
		}
	}

	@Test
	void statEditorSaveKeepsEffectsWithUnboundedMaximum() {
		TestHost.capture(() -> PacketDistributor.sendToServer(new LibrarySaveStatPayload("test_stat", "Test Stat", List.of(
				new LibraryStatAdminPayload.EffectData(EffectSourceType.ATTRIBUTE, "minecraft:generic.armor", EffectOperation.ADD_VALUE, 1, Double.NaN),
				new LibraryStatAdminPayload.EffectData(EffectSourceType.ATTRIBUTE, "minecraft:generic.armor", EffectOperation.ADD_VALUE, Double.NaN, 5)))));
		try {
			LibraryStatDefinition stat = LibraryStatConfigManager.get("test_stat");
			assertEquals("Test Stat", stat.getDisplayName());
			assertEquals(1, stat.getEffects().size());
			assertEquals(Double.POSITIVE_INFINITY, stat.getEffects().get(0).getMaximum());
		} finally {
			LibraryStatConfigManager.remove("test_stat");
		}
	}
}
