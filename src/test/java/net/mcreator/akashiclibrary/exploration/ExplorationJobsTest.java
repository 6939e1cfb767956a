package net.mcreator.akashiclibrary.exploration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;

class ExplorationJobsTest {
	/**
	 * The server mixin prepares the dimension as the levels are created: Dev enters it and comes back, and an admin's reset makes it anew.
	 */
	@Test
	void enterAndLeaveTheExplorationDimension() {
		assertTrue(TestHost.run("/akashic_explore status").getFirst().startsWith("[chat] 탐험 차원 · 입장 가능 · 다음 초기화: "));
		assertTrue(TestHost.run("/akashic_explore enter").contains("[chat] 탐험 차원: 매일 한국 시간 오전 6시 초기화. 건축물과 보관함은 보존되지 않습니다. 귀환: /akashic_explore leave"));
		assertEquals(LibraryExploration.KEY, TestHost.HOST.player.level().dimension());
		assertTrue(TestHost.run("/akashic_explore leave").contains("[chat] 오버월드 스폰으로 안전 귀환했습니다."));
		assertEquals(List.of(), TestHost.run("/akashic_explore leave").stream().filter(line -> line.startsWith("[chat]")).toList());
		assertTrue(TestHost.run("/akashic_explore reset confirm").contains("[chat] [탐험 차원] 새로운 랜덤 시드로 초기화되었습니다. /akashic_explore enter 로 입장할 수 있습니다."));
	}

	/**
	 * The stone takes Dev into the dimension; its 200-tick cooldown runs down with the player's ticks, so the second use brings him back.
	 */
	@Test
	void theStoneTakesDevBackAfterItsCooldown() {
		TestHost.run("/tp 20 64 20");
		TestHost.HOST.player.getInventory().clearContent();
		TestHost.run("/give Dev akashic_library:exploration_stone");
		TestHost.run("use");
		assertEquals(LibraryExploration.KEY, TestHost.HOST.player.level().dimension());
		assertFalse(TestHost.run("use").contains("[chat] 출발 위치로 귀환했습니다."), "still cooling down");
		for (int i = 0; i < 200; i++) TestHost.run("");
		assertTrue(TestHost.run("use").contains("[chat] 출발 위치로 귀환했습니다."));
		assertEquals("20.5 64.0 20.5", TestHost.HOST.player.getX() + " " + TestHost.HOST.player.getY() + " " + TestHost.HOST.player.getZ());
		TestHost.HOST.player.getInventory().clearContent();
	}
}
