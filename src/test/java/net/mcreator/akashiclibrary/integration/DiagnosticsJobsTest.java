/*
 * Runs the server diagnostics command and the client ship commands and checks their chat replies.
 * Each command starts and stops, or switches off and on. An unknown argument fails in the command
 * parser with its "Incorrect argument" line.
 */
package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;

/** /akashic_diagnostics (server) and the client commands /akashic_ship_fix and /akashic_ship_debug. */
class DiagnosticsJobsTest {
	@Test
	void serverDiagnosticsStartsAndStops() {
		List<String> out = TestHost.run("/akashic_diagnostics start");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 서버 진단 60초 시작")), out.toString());
		// One tick runs between start and stop.
		TestHost.run("");
		assertTrue(TestHost.run("/akashic_diagnostics stop").contains("[chat] 아카식 서버 진단을 종료했습니다."));
		assertTrue(TestHost.run("/akashic_diagnostics bogus").getFirst().startsWith("[chat] Incorrect argument for command"));
	}

	@Test
	void shipCommandsAnswerOnTheClient() {
		List<String> out = TestHost.run("/akashic_ship_debug start");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 승객 진단 60초 시작")), out.toString());
		assertTrue(TestHost.run("/akashic_ship_fix off").contains("[chat] 다른 플레이어의 승선 정보 갱신 보정: OFF (클라이언트 전용, 게임 재시작 시 ON)"));
		assertTrue(TestHost.run("/akashic_ship_fix bogus").getFirst().startsWith("[chat] Incorrect argument for command"));
		// Switching the fix back on restores the default for later tests.
		assertTrue(TestHost.run("/akashic_ship_fix on").stream().anyMatch(line -> line.contains("갱신 보정: ON")));
	}
}
